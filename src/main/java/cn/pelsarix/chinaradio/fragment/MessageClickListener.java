/*
 * Opens a system message page on click. An unread bean (readState 0) is first reported to the
 * owner's handler as what 102 with its id, then marked read and redrawn.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Message;
import android.view.View;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.bean.SystemMsgBean;

class MessageClickListener implements android.view.View.OnClickListener {
	final SystemMsgFragment.SystemMsgAdapter holder;
	final SystemMsgBean bean;

	MessageClickListener(SystemMsgFragment.SystemMsgAdapter holder, SystemMsgBean bean) {
		this.holder = holder;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		if(this.bean.readState == 0) {
			Message msg = new Message();
			msg.what = 102;
			msg.arg1 = this.bean.id;
			this.holder.owner.handler.sendMessage(msg);
			// The local flag is set at once, so the row redraws as read without waiting for the
			// handler.
			this.bean.readState = 1;
			this.holder.notifyDataSetChanged();
		}

		ActivityNavigator.openSimpleMessagePage(this.holder.owner.getActivity(), this.bean);
	}
}
