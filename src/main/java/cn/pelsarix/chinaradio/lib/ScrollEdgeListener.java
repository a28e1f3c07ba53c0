/*
 * Same end detection as AutoLoadScrollListener without the autoLoadMore gate: reachedEnd updates
 * on every scroll, and loadMore fires whenever scrolling goes idle at the end with hasMore set.
 */
package cn.pelsarix.chinaradio.lib;

import android.widget.AbsListView;

class ScrollEdgeListener implements AbsListView.OnScrollListener {

	final PullDownListView pullDownList;

	ScrollEdgeListener(PullDownListView p) {
		pullDownList = p;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
			pullDownList.reachedEnd = true;
		} else {
			pullDownList.reachedEnd = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loading waits for the idle state, so it runs once per stop rather than once per scroll
		// frame.
		if (!pullDownList.reachedEnd || scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			return;
		} else {
			if (pullDownList.hasMore) {
				pullDownList.loadMore();
			}
		}
	}

}
