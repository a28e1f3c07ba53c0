/*
 * Retry handler for the county fragment's second list: it reruns only loadDetail, not the paged
 * county list.
 */
package cn.pelsarix.chinaradio.fragment;

import cn.pelsarix.chinaradio.layout.LayoutLoadFail;

class RetryListener implements LayoutLoadFail.OnRetryListener {
    final CountyDetailFragment owner;

    RetryListener(CountyDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.loadDetail();
    }
}
