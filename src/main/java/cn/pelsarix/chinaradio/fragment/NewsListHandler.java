/*
 * Delivers news and slide results to RecommendFragment.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

import cn.soltetro.protocol.BaseProtocolPage;

/**
 * 新闻列表handler
 */
class NewsListHandler extends Handler {

	final RecommendFragment news;

	NewsListHandler(RecommendFragment news) {
		this.news = news;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what){
			case 10040:
			case 10042:{
				// isLoading must be cleared on both success and failure, since requestNews skips
				// any call while it is set.
				news.refreshLayout.setRefreshing(false);
				news.isLoading = false;
				news.updateNewsList();
			}
			break;
			case 480:
			case 482:{
				news.updateSlides();
			}
			break;
			case 10041:{
				news.refreshLayout.setRefreshing(false);
				news.isLoading = false;
				// An error page replaces the list only when nothing is shown yet; otherwise the
				// old items stay.
				if(news.listAdapter.getCount() <=0){
					if (msg.arg1 == BaseProtocolPage.ERROR_NO_NETWORK) {
						// 没网络
						news.showLoadError(1);
					} else {
						news.showLoadError(0);
					}
				}
			}
			break;
		}
	}

}
