/*
 * Scroll listener that, while autoLoadMore is on, tracks whether a PullDownListView is scrolled
 * near its end, and calls loadMore once scrolling stops there with hasMore set.
 */
package cn.pelsarix.chinaradio.lib;

import android.widget.AbsListView;

class AutoLoadScrollListener implements AbsListView.OnScrollListener {

	final PullDownListView pullDownList;

	AutoLoadScrollListener(PullDownListView p) {
		pullDownList = p;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (pullDownList.autoLoadMore) {
			// True within one item of the end, e.g. first 10, visible 5, total 16 gives 15 >= 15.
			if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
				pullDownList.reachedEnd = true;
			} else {
				pullDownList.reachedEnd = false;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!pullDownList.reachedEnd || scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			return;
		} else {
			if (pullDownList.hasMore && pullDownList.autoLoadMore) {
				pullDownList.loadMore();
			}
		}
	}

}
