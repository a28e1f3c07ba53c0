/*
 * Runs one download task on a background thread and retries it after failures. For type 2 tasks it
 * calls the playback download with the shared engine, and for others the plain download; both
 * report through the handler. Retry state (recount, isRunning) is kept on the owner object.
 */
package cn.zalvaza.download;

import android.os.Handler;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.PlaybackEngine;

// 下载线程
class DownloadThread extends Thread {
	final Handler handler;
	final DownloadData ownerData;
	final DownloadData taskData;
	final PlaybackEngine engine;
	DownloadThread(DownloadData ownerData, DownloadData taskData, Handler handler, PlaybackEngine engine) {
		this.ownerData = ownerData;
		this.taskData = taskData;
		this.handler = handler;
		this.engine = engine;
	}
	@Override
	public void run() {
		int result = -1;
		CommUtils.initWorkerThread();
		// Each pass is one attempt; a non-negative result, or a finished download, ends the loop.
		while (true) {
			if (taskData.type == 2) {
				result = ownerData.startDownloadPlayBack(handler, taskData, engine);
			} else {
				result = ownerData.startDownload(handler, taskData);
			}
			// A failed attempt waits 3 seconds before retrying; if recount starts at 0, failures
			// raise it to 1 and 2 with a retry each time, and the third failure reaches 3 and
			// stops.
			if (result < 0 && !ownerData.isDownloadComplete()) {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				ownerData.recount++;
				if (ownerData.recount >= 3) {
					break;
				} else {
					// The running flag is set again before the retry so the task still counts as
					// running between attempts.
					ownerData.isRunning = true;
				}
			} else {
				break;
			}
		}
	}
}
