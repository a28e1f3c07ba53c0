/*
 * Copies each buffering update percentage into AudioPlayer's shared field, where
 * getBufferingPercent reads it.
 */
package cn.pelsarix.chinaradio.media;

import android.media.MediaPlayer;

/**
 * 记录MediaPlayer的缓冲进度，percent为加载进度0~100
 */
final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		AudioPlayer.bufferingPercent = percent;
	}
}
