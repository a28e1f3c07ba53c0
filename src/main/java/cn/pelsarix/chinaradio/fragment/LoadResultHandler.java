/*
 * Applies article list results to ArticleListFragment. Messages 10050 and 10052 merge the loaded
 * page, and 10051 shows a load error. Every case clears the loading flag and stops the refresh
 * spinner.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.pelsarix.chinaradio.R;

class LoadResultHandler extends Handler {
	final ArticleListFragment owner;

	LoadResultHandler(ArticleListFragment ea) {
		super();
		owner = ea;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 10050:
		case 10052:
			owner.showLoadFail();
			owner.loading = false;
			if (owner.swipeRefreshLayout != null) {
				owner.swipeRefreshLayout.setRefreshing(false);
			}
			// With no page object, the adapter just gets the current list again.
			if (owner.articleListPage != null) {
				// Page 1 replaces the list; later pages append to it.
				if (owner.page == 1) {
					owner.articles.clear();//清空文章列表
				}
				// A page of fewer than 20 is taken as the last; a page of exactly 20 keeps hasMore
				// true, so one more page, which may be empty, can be requested.
				if (owner.articleListPage.datas.size() < 20) {//判断当前页是否有更多数据（如果小于每页数量）
					owner.hasMore = false;
					if (owner.moreTitle != null) {
						owner.moreTitle.setText(R.string.load_no_more);
						owner.moreTitle.setVisibility(View.GONE);
					}
				} else {
					owner.hasMore = true;
					if (owner.moreTitle != null) {
						owner.moreTitle.setText(R.string.load_more);
						owner.moreTitle.setVisibility(View.VISIBLE);
					}
				}
				owner.articles.addAll(owner.articleListPage.datas);//把得到的文章列表加入到数组中
			}
			// The adapter is handed the same articles list each time.
			if (owner.adapter != null) {
				owner.adapter.setArticles(owner.articles);
			}
			break;
		case 10051:
			// The error view uses code 0, and the footer is hidden whatever its text.
			owner.showLoadError(0);
			if (owner.moreTitle != null) {
				owner.moreTitle.setVisibility(View.GONE);
			}
			owner.loading = false;
			if (owner.swipeRefreshLayout != null) {
				owner.swipeRefreshLayout.setRefreshing(false);
			}
			break;
		}
	}
}
