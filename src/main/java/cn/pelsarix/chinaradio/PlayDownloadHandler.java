package cn.pelsarix.chinaradio;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.soltetro.utils.CommUtils;

/**
 * 播放页的下载结果：2340 已加入下载，2342 已经下载过，2343 没有存储卡，2345 空间不足（ChapterDownloadThread 发来），
 * 以及 DownloadManager 的 1001 下载完成、1002 下载进度，都刷新下载图标。
 */
class PlayDownloadHandler extends Handler {
	final PlayActivity activity;

	PlayDownloadHandler(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 2340:
			Toast.makeText(activity, "已加入下载列表", Toast.LENGTH_SHORT).show();
			break;
		case 2342:
			Toast.makeText(activity, "已经下载过了", Toast.LENGTH_SHORT).show();
			break;
		case 2343:
			CommUtils.showToast(activity, R.string.no_sdcard_or_size);
			break;
		case 2345:
			Toast.makeText(activity, "下载空间不足！", Toast.LENGTH_SHORT).show();
			break;
		case 1001:
		case 1002:
			break;
		default:
			return;
		}
		activity.updateDownloadIcon();
	}
}
