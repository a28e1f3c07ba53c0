/*
 * Handles results for ArticleVideoFragment's article page: codes 10050 and 10052 dismiss the
 * dialog and show the page's data, and 10051 shows a load-failure message.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

import cn.pelsarix.chinaradio.R;

class ProgramMessageHandler extends Handler {
	final ArticleVideoFragment owner;

	ProgramMessageHandler(ArticleVideoFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Normal dispatch runs first, then this switch reacts to the same message.
		super.dispatchMessage(msg);
		switch (msg.what) {
			case 10050:
			case 10052:
				owner.dismissDialog();
				owner.showArticle(owner.articlePage.datas);
				break;
			case 10051:
				owner.getMsgDialog2().showMessageRes(R.string.load_fail);
				break;
		}
	}
}
