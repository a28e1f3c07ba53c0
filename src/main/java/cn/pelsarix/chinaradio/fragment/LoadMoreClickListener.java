/*
 * Loads the next activity page when ActivityListFragment's footer row is clicked.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	final ActivityListFragment owner;

	LoadMoreClickListener(ActivityListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		this.owner.loadMore();
	}
}
