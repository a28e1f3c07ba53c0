package cn.soltetro.utils;

import java.util.TimerTask;

/**
 * 断线后的后台计时：每秒给 m_Backgroundhandler 发 0，由它判断各线程是否都已结束。
 */
class PlaybackTimerTask extends TimerTask {
	final PlaybackEngine engine;

	PlaybackTimerTask(PlaybackEngine engine) {
		this.engine = engine;
	}

	@Override
	public void run() {
		engine.m_Backgroundhandler.sendEmptyMessage(0);
	}
}
