/*
 * Handles the PlayerEngine's messages: flow-limit checks, play errors, and the delayed title and
 * position updates posted from its callbacks, with one case per message code.
 */
package cn.zalvaza.engine;

import android.os.Handler;
import android.os.Message;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.SettingManager;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.kobais.common.Tool;

class FlowChangeHandler extends Handler {
	
	final PlayerEngine player;
	FlowChangeHandler(PlayerEngine player){
		this.player = player;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Flow checks run only on a mobile network (whose traffic the limits count) and while playing.
		case 101:
			boolean isMobileNet = CommUtils
					.isMobileNet(SolteTroApplication.mContext);
			if (!isMobileNet) {
				return;
			}

			if (!player.isPlaying()) {
				return;
			}

			Tool.getLogger().log("FlowManager.MSG_WHAT_FLOW_CHANGE");

			// Runs only when reminders are on. Over the maximum with limits on, it notifies the
			// engine, and limitNotified resets once usage is back under the maximum.
			if (SettingManager.getInstance().isFlowRemindEnabled()) {
				if (SettingManager.getInstance().isFlowLimitEnabled()
						&& player.flowManager.isOverflowMax()) {
					PlayerEngine.getInstance().notifyFlowChange();
				}

				if (SettingManager.getInstance().isFlowLimitEnabled()
						&& player.flowManager.isOverflowMax() && !player.limitNotified) {
					return;
				}
				if (!player.flowManager.isOverflowMax()) {
					player.limitNotified = false;
				}

				// pauseNotified latches true the first time usage crosses the warning level,
				// returning early, and clears once usage falls back below it.
				if (player.flowManager.isWarningOverflow() && !player.pauseNotified) {
					player.pauseNotified = true;
					return;
				}
				if (!player.flowManager.isWarningOverflow()) {
					player.pauseNotified = false;
				}
			}
			break;
		// Both error codes get the same handling and pass the original message on to the UI.
		case 200:
			player.handlePlayError();
			player.sendMsgToUI(msg);
			break;
		case 202:
			player.handlePlayError();
			player.sendMsgToUI(msg);
			break;
		case 8000:
			player.handleTitleChanged();
			break;
		case 8001:
			player.handlePositionChanged();
			break;
		}
	}
}
