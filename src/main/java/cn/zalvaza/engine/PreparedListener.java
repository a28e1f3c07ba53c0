/*
 * When the player finishes its asynchronous preparation, applies the type-specific start logic,
 * starts the once-a-second progress ticker after one second, then notifies the UI.
 */
package cn.zalvaza.engine;

import tv.danmaku.ijk.media.player.IMediaPlayer;

//准备完成
class PreparedListener implements IMediaPlayer.OnPreparedListener {

	final PlayEngineManager manager;
	
	PreparedListener(PlayEngineManager manager){
		this.manager=manager;
	}
	
	@Override
	public void onPrepared(IMediaPlayer iMediaPlayer) {//已经准备好，异步操作
		manager.dispatchPlayState();
		//开始定时推送进度
		if(manager.handler!=null) {
			manager.handler.postDelayed(manager.progressRunnable,1000);
		}
		manager.playbackEngine.DemandSendMsgToUI(1000, 1, 4);
	}
}
