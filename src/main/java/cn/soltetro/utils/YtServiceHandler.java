/*
 * Handles "what 1" messages for YtService. When the message bundle holds a GeTuiData, both GeTui
 * handlers get it in turn. Otherwise the bundle's action and tig strings go to handleStartIntent.
 * Any other "what" value is only logged.
 */
package cn.soltetro.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.kobais.common.Tool;

class YtServiceHandler extends Handler {
	
	final YtService service;

	YtServiceHandler(final YtService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		Tool.getLogger().log("TimerService " + "m_Backgroundhandler " + msg.what);
		switch (msg.what) {
			case 1: {
				String action = msg.getData().getString("action");
				String tig = msg.getData().getString("tig");
				Bundle b = msg.getData();
				if (b != null) {
					// Uses the same "GeTuiData" key under which PushDemoReceiver attaches the
					// object to its delayed alarm intent.
					GeTuiData gtdata = (GeTuiData)b.get("GeTuiData");
					if (gtdata != null) { //表示是个推推送过来的数据
						service.handleGeTuiMsg(service, gtdata);
						service.handleGeTuiIosMsg(service, gtdata);
					}
					else {
						service.handleStartIntent(action, tig);
					}
				}
				else {
					service.handleStartIntent(action, tig);
				}
			}
			break;
		}
	}
}
