/*
 * Click handler that makes the flow list fragment try loading its next page again.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {

    final FlowListFragment owner;

    RetryClickListener2(FlowListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadMore();
    }
}
