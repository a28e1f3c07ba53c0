package cn.soltetro.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.soltetro.protocol.UpDataMessagePage;

/**
 * 订阅内容的更新结果：成功时通知监听者，结果码再转给 uiHandler。
 */
class UpdateMessageHandler2 extends Handler {
	final SubscribeManager owner;

	UpdateMessageHandler2(SubscribeManager owner) {
		super(Looper.getMainLooper());
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == UpDataMessagePage.MSG_WHAT_OK) {
			owner.notifyListeners();
		}
		if (owner.uiHandler != null) {
			owner.uiHandler.sendEmptyMessage(msg.what);
		}
	}
}
