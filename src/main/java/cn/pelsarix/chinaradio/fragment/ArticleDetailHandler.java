/*
 * Routes GetArticleDetailsPage results to the article screen: codes 10050 and 10052 render
 * article.page.datas, 10051 closes the loading dialog and shows the load-fail string; other codes
 * are ignored after the normal dispatch.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

import cn.pelsarix.chinaradio.R;

/**
 * 详情页MESSAGE
 */
class ArticleDetailHandler extends Handler {

	final ArticleDetailFragment article;

	ArticleDetailHandler(ArticleDetailFragment article) {
		this.article = article;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
			case 10050:
			case 10052:{
				article.showArticle(article.page.datas);
			}
			break;
			case 10051: {
				article.dismissDialog();
				article.getMsgDialog2().showMessageRes(R.string.load_fail);
			}
			break;
		}

	}

}
