/*
 * Sends the current position and getPlayPosition's value to the UI every second by re-posting
 * itself on the manager's handler, until stopPlayback removes it.
 */
package cn.zalvaza.engine;

import cn.pelsarix.chinaradio.media.MediaPlayerManager;

//进度推送
class ProgressTicker implements Runnable {
	
	final PlayEngineManager manager;
	
	ProgressTicker(PlayEngineManager manager){
		this.manager=manager;
	}
	
	@Override
    public void run() {
		int time=(int)MediaPlayerManager.getInstance().getCurrentPositionSeconds();
		int max=manager.getPlayPosition();
		manager.playbackEngine.DemandSendMsgToUI(1001, time, max);
        if(manager.handler!=null) {
        	manager.handler.postDelayed(this, 1000);
        }
	}
}
