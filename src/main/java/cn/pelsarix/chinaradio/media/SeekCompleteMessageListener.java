/*
 * Sends AudioPlayer.MSG_SEEK_COMPLETE to the handler given at construction each time a seek on the
 * player finishes.
 */
package cn.pelsarix.chinaradio.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

final class SeekCompleteMessageListener implements MediaPlayer.OnSeekCompleteListener {
	final Handler handler;

	SeekCompleteMessageListener(Handler h) {
		handler = h;
	}

	@Override
	public void onSeekComplete(MediaPlayer player) {
		Message.obtain(handler, AudioPlayer.MSG_SEEK_COMPLETE).sendToTarget();
	}
}
