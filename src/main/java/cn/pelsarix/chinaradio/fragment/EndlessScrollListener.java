/*
 * Records the index just past the last visible row. When scrolling stops (state 0, idle) within
 * three rows of the adapter's end, it calls the owner's onLoadFailed; e.g. with 20 items this
 * fires once lastVisibleIndex reaches 17.
 */
package cn.pelsarix.chinaradio.fragment;

import android.widget.AbsListView;

class EndlessScrollListener implements AbsListView.OnScrollListener {
	final RadioDetailFragment owner;
	private int lastVisibleIndex;

	EndlessScrollListener(RadioDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.lastVisibleIndex = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int count = this.owner.adapter.getCount();
		if(scrollState == 0 && this.lastVisibleIndex >= count - 3) {
			this.owner.onLoadFailed();
		}

	}
}
