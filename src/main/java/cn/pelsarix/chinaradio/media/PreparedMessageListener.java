/*
 * Once the shared player is prepared, rewinds it to the start and sends AudioPlayer.MSG_PREPARED
 * to the handler; it does not start playback itself.
 */
package cn.pelsarix.chinaradio.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

final class PreparedMessageListener implements MediaPlayer.OnPreparedListener {
	final Handler handler;

	PreparedMessageListener(Handler h) {
		handler = h;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		AudioPlayer.player.seekTo(0);
		Message.obtain(handler, AudioPlayer.MSG_PREPARED).sendToTarget();
	}
}
