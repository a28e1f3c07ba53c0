/*
 * Receives playback callbacks from the remote play service and turns them into PlayerEngine
 * updates and UI messages. Progress goes straight to updateProgress. Status codes read their
 * argument from info and update engine fields, post delayed title and position messages to
 * flowHandler, handle the end of the sleep timers, and send numbered messages to the UI.
 */
package cn.zalvaza.engine;

import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import app.playback.ipc.IRemotePlayServiceCallback;

import cn.soltetro.protocol.AodData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.SettingManager;
import cn.soltetro.utils.AppPreferences;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.kobais.common.Tool;

class PlayerCallbackStub extends IRemotePlayServiceCallback.Stub {

	final PlayerEngine player;
	PlayerCallbackStub(PlayerEngine player){
		this.player = player;
	}
	
	@Override
	public void onProgress(int currentPosition, int duration, int buffer)
			throws RemoteException {
		player.updateProgress(currentPosition, duration, buffer);
	}

	@Override
	public void onStatusChanged(int status, String info) throws RemoteException {
		switch (status) {
		// The engine's state (1000) and info (1002) messages, relayed by PlayServer as "arg1,arg2".
		case 1000:
		case 1002:
			// info must contain a comma. A value of "3" alone leaves args with one element, and
			// args[1] throws.
			String[] args = info.split(",");
			player.updateState(status, CommUtils.parseInt(args[0]), CommUtils.parseInt(args[1]));
			break;
		case 101:
			if (!TextUtils.isEmpty(info)) {
				player.title = info;
				Tool.getLogger().log("soltetro", "playInfoChanged mTitle: " + player.title);
				// FlowChangeHandler answers message 8000 one second later by calling
				// handleTitleChanged.
				player.flowHandler.sendEmptyMessageDelayed(8000, 1000L);
			}
			break;
		case 102:
			if (!TextUtils.isEmpty(info)) {
				player.notificationInfo = info;
			}
			break;
		case 103:
			if (!TextUtils.isEmpty(info)) {
				// info is the new track index. For type 2 in playMode 0, reaching the last index
				// loads the next list: with 10 items, moving to index 9 calls loadNextList.
				if (player.playList.playIndex != CommUtils
						.parseInt(info) && player.getPlayType() == 2) {
					if(player.playMode == 0 && CommUtils.parseInt(info) == player.playList.mList.size() - 1){

						if(player.playMode == 0){
							player.loadNextList();
						}
					}
				}
				if (player.playList != null) {
					player.playList.playIndex = CommUtils.parseInt(info);
				}
				// For type 3, when a local file starts playing, its download record is removed by
				// url.
				if (player.getPlayType() == 3) {
					GeneralBaseData data = player.playList.getCurPlayData();
					if (data != null && data instanceof AodData) {
						AodData temp = (AodData) data;
						if (temp.isLocalFile()) {
							DownloadRecord.getInstance().removeRecord(temp.url);
						}
					}
				}
			}
			// Position is handled now and again one second later through message 8001. The UI also
			// gets message 1201.
			player.flowHandler.sendEmptyMessageDelayed(8001, 1000L);
			Message msg = new Message();
			msg.what = 1201;
			player.sendMsgToUI(msg);
			player.handlePositionChanged();
			break;
		case 104:
			// Empty info clears the stored stop time, stops playback and may exit the app. Any
			// other value is forwarded to the UI as message 104.
			if (TextUtils.isEmpty(info)) {
				AppPreferences.putString(SolteTroApplication.mContext,
						"stopHour", "");
				AppPreferences.putString(SolteTroApplication.mContext,
						"stopMinute", "");
				player.stopPlay();
				if (SettingManager.getInstance().isExitOnSleep()) {
					CommUtils
							.exitApp(SolteTroApplication.mContext);
				}
			} else {
				Message msg1 = new Message();
				msg1.what = 104;
				msg1.obj = info;
				player.sendMsgToUI(msg1);
			}
			break;
		case 105:
			// "0" clears stopJis, sends 105 with empty text and may exit the app. Any other value
			// is forwarded unchanged.
			if (info.equals("0")) {
				AppPreferences.putString(SolteTroApplication.mContext,
						"stopJis", "");
				Message msg1 = new Message();
				msg1.what = 105;
				msg1.obj = "";
				player.sendMsgToUI(msg1);
				if (SettingManager.getInstance().isExitOnSleep()) {
					CommUtils
							.exitApp(SolteTroApplication.mContext);
				}
			} else {
				Message msg1 = new Message();
				msg1.what = 105;
				msg1.obj = info;
				player.sendMsgToUI(msg1);
			}
			break;
		}
	}
}
