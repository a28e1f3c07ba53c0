/*
 * Posts a progress message from the Timer thread so the UI update runs on the handler's looper.
 */
package cn.pelsarix.chinaradio.widget.video;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final VideoMainView owner;
	
	ProgressTimerTask(VideoMainView owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.handler.sendEmptyMessage(VideoMainView.MSG_PROGRESS);
	}
}
