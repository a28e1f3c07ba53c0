/*
 * Handler for the settings fragment that dismisses its loading dialog on 10010 and reports the
 * cache cleared on 10086.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

 class DialogHandler extends Handler {
	final SettingFragment owner;

	DialogHandler(SettingFragment ea) {
		// The no-argument Handler constructor binds to the creating thread's looper.
		super();
		owner = ea;
	}

	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 10010:
			owner.getMsgDialog2().dismiss();
			break;
		case 10086:
			owner.onCacheCleared();
			break;
		}
	}
}
