package cn.pelsarix.chinaradio;

import cn.pelsarix.chinaradio.widget.MusicProgressBar;
import cn.zalvaza.engine.PlayerEngine;

/**
 * 松开播放进度条时按那里的进度定位播放；直播不能定位。
 */
class PlayProgressListener implements MusicProgressBar.ChangeListener {
	final PlayActivity activity;

	PlayProgressListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(int progress) {
		if (PlayerEngine.getInstance().getPlayType() == 1) {
			return;
		}
		activity.dragValue = (double) progress / PlayActivity.PROGRESS_MAX;
		PlayerEngine.getInstance().seekTo(activity.dragValue);
	}
}
