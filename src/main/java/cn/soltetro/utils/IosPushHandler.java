package cn.soltetro.utils;

import android.os.Handler;
import android.os.Message;

import cn.soltetro.protocol.UmengData;
import cn.soltetro.protocol.UmengMsgProtocol;

/**
 * UmengIOSMsgManager 的结果：轮询到的消息在通知栏显示；成功或失败都结束本次轮询，并定下次轮询。
 */
class IosPushHandler extends Handler {
	final UmengIOSMsgManager manager;

	IosPushHandler(UmengIOSMsgManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == UmengMsgProtocol.MSG_WHAT_OK) {
			for (UmengData data : manager.protocol.mData) {
				PushNotifier.show(UmengIOSMsgManager.appContext, data);
			}
		}
		if (msg.what == UmengMsgProtocol.MSG_WHAT_OK || msg.what == UmengMsgProtocol.MSG_WHAT_FAIL) {
			String tag = manager.currentTag;
			manager.currentTag = null;
			manager.scheduleAlarm(tag);
		}
	}
}
