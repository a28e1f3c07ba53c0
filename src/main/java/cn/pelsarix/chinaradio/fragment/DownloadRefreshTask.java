/*
 * Reads the DownloadManager's task list, reloading it first when refresh is true, and posts the
 * list as message 401 to DownloadingFragment's handler. That handler copies the list into the
 * fragment's downloads on its own thread.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Message;

import cn.zalvaza.download.DownloadData;
import cn.zalvaza.download.DownloadManager;

import java.util.List;

/** 用来更新UI的任务的实体 */
class DownloadRefreshTask implements Runnable {
	final DownloadingFragment owner;
	final boolean refresh;

	DownloadRefreshTask(DownloadingFragment owner, boolean refresh) {
		this.owner = owner;
		this.refresh = refresh;
	}

	@Override
	public void run() {
		DownloadManager manager = DownloadManager.getInstance();
		if (refresh) {
			manager.reload();
		}
		Message msg = new Message();
		msg.what = 401;
		List<DownloadData> tasks = manager.getTasks();
		msg.obj = tasks;
		owner.handler.sendMessage(msg);
	}
}
