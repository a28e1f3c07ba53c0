/*
 * Sends the same UI message as PreparedListener's last step once the player finishes a seek, such
 * as one started by seekTo.
 */
package cn.zalvaza.engine;

import tv.danmaku.ijk.media.player.IMediaPlayer;

//调节进度
class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {
	
	final PlayEngineManager manager;
	
	SeekCompleteListener(PlayEngineManager manager){
		this.manager=manager;
	}
	
	@Override
	public void onSeekComplete(IMediaPlayer iMediaPlayer) {
		manager.playbackEngine.DemandSendMsgToUI(1000, 1, 4);
	}
}
