/*
 * When message 340 arrives, only sends the UI a new message 1200 through PlayerEngine, without
 * changing the player's state.
 */
package cn.zalvaza.engine;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

	final PlayerEngine player;
	ProgressHandler(PlayerEngine player){
		this.player = player;
	}
 
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 340) {
			Message message = new Message();
			message.what = 1200;
			player.sendMsgToUI(message);
		}
	}
}
