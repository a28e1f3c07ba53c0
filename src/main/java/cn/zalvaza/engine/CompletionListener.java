/*
 * Tells the playback engine that playback has finished when the player reports that the current
 * media completed.
 */
package cn.zalvaza.engine;

import tv.danmaku.ijk.media.player.IMediaPlayer;

//播放完成
class CompletionListener implements IMediaPlayer.OnCompletionListener {
	
	final PlayEngineManager manager;
	
	CompletionListener(PlayEngineManager manager){
		this.manager=manager;
	}
	
	@Override
	public void onCompletion(IMediaPlayer mp) {
		manager.playbackEngine.SendPlayFinishState();
	}
}
