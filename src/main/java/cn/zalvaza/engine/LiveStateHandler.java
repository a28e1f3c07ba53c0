/*
 * When message 340 arrives, switches the shared PlayerEngine to its liveState and then sends the
 * UI a new message 1200.
 */
package cn.zalvaza.engine;

import android.os.Handler;
import android.os.Message;

class LiveStateHandler extends Handler {

	final PlayerEngine player;
	LiveStateHandler(PlayerEngine player){
		this.player = player;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 340) {
			player.applyState(player.liveState);
			Message message = new Message();
			message.what = 1200;
			player.sendMsgToUI(message);
		}
	}
}
