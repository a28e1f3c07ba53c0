/*
 * Runs the server's task on this handler's thread when message 340 or 342 arrives; any other
 * message is ignored.
 */
package cn.zalvaza.engine;

import android.os.Handler;
import android.os.Message;

class PlayServerTaskHandler extends Handler {

	final PlayServer server;

	PlayServerTaskHandler(PlayServer server) {
		this.server = server;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 340:
		case 342:
			server.runTask();
			break;
		}
	}

}
