package cn.pelsarix.chinaradio;

import android.content.Intent;

/**
 * 播放页收到的 Intent 延时处理：开始播放它带来的列表，再稍后刷新节目信息。
 */
class PlayIntentRunnable implements Runnable {
	final PlayActivity activity;
	final Intent intent;

	PlayIntentRunnable(PlayActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		PlayActivity.access$6900(activity, intent);
		PlayActivity.access$7200(activity, intent);
	}
}
