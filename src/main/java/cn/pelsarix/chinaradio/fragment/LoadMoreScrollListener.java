/*
 * Scroll listener that asks the article list to load more once scrolling stops within three rows
 * of the end.
 */
package cn.pelsarix.chinaradio.fragment;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener{
	final ArticleListFragment owner;
	private int lastVisibleIndex;

	LoadMoreScrollListener(ArticleListFragment ea) {
		owner = ea;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// One past the last visible position, read when scrolling stops.
		lastVisibleIndex = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemCount = owner.adapter.getCount(); //数据集的项数
		if(scrollState== AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&&lastVisibleIndex>=itemCount-3) {
			owner.loadMore();
		}
	}
}
