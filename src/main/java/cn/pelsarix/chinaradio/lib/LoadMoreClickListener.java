/*
 * Handles a click on the load-more footer by calling PullDownListView.loadMore, but only while
 * autoLoadMore is false, read directly from the field at click time.
 */
package cn.pelsarix.chinaradio.lib;

import android.view.View;

/**
 * load more listener
 */
class LoadMoreClickListener implements View.OnClickListener {

	final PullDownListView outerClass;

	LoadMoreClickListener(PullDownListView args) {
		outerClass = args;
	}

	@Override
	public void onClick(View v) {
		if (!outerClass.autoLoadMore) {
			outerClass.loadMore();
		}
	}
}
