/*
 * Relays the player's buffering percentage to the owner's buffer label and to the seek bar's
 * secondary progress.
 */
package cn.pelsarix.chinaradio.widget.video;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final VideoMainView owner;
	
	BufferingListener(VideoMainView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		owner.showBufferProgress(percent);
		owner.seekBar.setSecondaryProgress(percent * owner.seekBar.getMax()/100);
	}
}
