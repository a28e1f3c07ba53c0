/*
 * Turns the end of playback into an AudioPlayer.MSG_COMPLETION message sent to the handler given
 * at construction.
 */
package cn.pelsarix.chinaradio.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

final class CompletionMessageListener implements MediaPlayer.OnCompletionListener {
	final Handler handler;

	CompletionMessageListener(Handler h) {
		handler = h;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		Message.obtain(handler, AudioPlayer.MSG_COMPLETION).sendToTarget();
	}
}
