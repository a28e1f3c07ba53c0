package cn.soltetro.utils;

import android.os.Handler;
import android.os.Message;

import cn.soltetro.protocol.UmengData;
import cn.soltetro.protocol.UmengMsgProtocol;

import com.kobais.common.Tool;

/**
 * UmengMsgManager 的结果：轮询到的消息在通知栏显示；成功或失败都结束本次轮询，并按服务器给的间隔定下次轮询；
 * 800 为定位的结果。
 */
class PushHandler extends Handler {
	final UmengMsgManager manager;

	PushHandler(UmengMsgManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case UmengMsgProtocol.MSG_WHAT_OK:
				for (UmengData data : manager.protocol.mData) {
					PushNotifier.show(UmengMsgManager.appContext, data);
				}
				// fall through: the answer ends this poll
			case UmengMsgProtocol.MSG_WHAT_FAIL:
				String tag = manager.currentTag;
				manager.currentTag = null;
				manager.scheduleAlarm(tag);
				break;
			case LocationManager2.MSG_WHAT:
				Tool.logger().log("Umeng location result " + msg.arg1);
				break;
			default:
				break;
		}
	}
}
