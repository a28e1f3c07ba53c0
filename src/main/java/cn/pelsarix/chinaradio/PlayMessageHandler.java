package cn.pelsarix.chinaradio;

import android.os.Handler;
import android.os.Message;

import cn.zalvaza.engine.PlayerEngine;

/**
 * 播放页接收 PlayerEngine 的消息：1000 播放状态，1001 每秒进度，1200 节目单已加载，1201 换了播放条目，
 * 2001 直播节目的每秒计时（PlayTimerTask），100003 延时刷新节目。
 */
class PlayMessageHandler extends Handler {
	final PlayActivity activity;

	PlayMessageHandler(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 1000:
			// arg1 为 1 时 arg2 是新的播放状态
			if (msg.arg1 == 1) {
				PlayActivity.access$6200(activity, msg.arg2);
			}
			break;
		case 1001:
			activity.updateProgress();
			break;
		case 1200:
			activity.loadCurrentProgram();
			break;
		case 1201:
		case 100003:
			// 从播放条打开而还没有播放过节目时没有可显示的条目
			if (PlayerEngine.getInstance().getCurPlayData() == null) {
				break;
			}
			activity.refreshForPlayType();
			activity.updateTitles();
			activity.refreshControls();
			activity.updateProgress();
			break;
		case 2001:
			activity.curPlaySec++;
			// 节目播完时换到下一个节目
			if (activity.curPlaySec >= activity.programDurationSec) {
				activity.loadCurrentProgram();
				break;
			}
			if (activity.dragState == 0 && activity.programDurationSec != 0) {
				activity.progressBar.setProgress(activity.curPlaySec * 100 / activity.programDurationSec);
			}
			activity.setTimeText(activity.curTimeText, activity.programStartSec + activity.curPlaySec);
			break;
		}
	}
}
