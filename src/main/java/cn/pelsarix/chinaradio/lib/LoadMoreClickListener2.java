/*
 * Click handler that asks the given PullDownListView to load more on every click.
 */
package cn.pelsarix.chinaradio.lib;

import android.view.View;

class LoadMoreClickListener2 implements View.OnClickListener {

	final PullDownListView pullDownList;

	LoadMoreClickListener2(PullDownListView p) {
		pullDownList = p;
	}

	@Override
	public void onClick(View arg0) {
		pullDownList.loadMore();
	}
}
