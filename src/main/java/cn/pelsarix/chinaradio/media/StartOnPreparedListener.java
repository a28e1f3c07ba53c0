/*
 * Starts the shared player as soon as it is prepared, then seeks to the beginning.
 */
package cn.pelsarix.chinaradio.media;

import android.media.MediaPlayer;

final class StartOnPreparedListener  implements MediaPlayer.OnPreparedListener {
	@Override
	public void onPrepared(MediaPlayer player) {
		AudioPlayer.player.start();
		AudioPlayer.player.seekTo(0);
	}
}
