package cn.soltetro.utils;

import java.util.TimerTask;

/**
 * 当前播放时间的计时：每秒给 m_Backgroundhandler 发 2，播放中时当前时间加一秒并通知界面。
 */
class PlaybackHeartbeatTask extends TimerTask {
	final PlaybackEngine engine;

	PlaybackHeartbeatTask(PlaybackEngine engine) {
		this.engine = engine;
	}

	@Override
	public void run() {
		engine.m_Backgroundhandler.sendEmptyMessage(2);
	}
}
