/*
 * Player info listener that acts on no event, and returning false reports each event as unhandled.
 */
package cn.pelsarix.chinaradio.widget.video;

import android.media.MediaPlayer;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
	final VideoMainView owner;
	
	VideoInfoListener(VideoMainView owner) {
		this.owner = owner;
	}
	@Override
	public boolean onInfo(MediaPlayer player, int what, int extra) {
		return false;
	}
}
