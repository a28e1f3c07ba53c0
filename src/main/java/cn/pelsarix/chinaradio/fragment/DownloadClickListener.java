/*
 * Toggles one download task when its row is tapped. If the task is idle and the download manager
 * reports enough space, the task starts on the fragment's handler; if it is already running, it
 * stops. The owning fragment then refreshes its list. Taps are ignored while the fragment is in
 * edit mode.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;
import android.widget.Toast;

import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.download.DownloadData;
import cn.zalvaza.download.DownloadManager;

class DownloadClickListener implements View.OnClickListener {
    final DownloadingFragment.DownloadAdapter adapter;
    final DownloadData data;

    DownloadClickListener(DownloadingFragment.DownloadAdapter adapter_, DownloadData data_) {
        adapter = adapter_;
        data = data_;
    }

    @Override
    public void onClick(View v) {
        // 非编辑状态
        if (!adapter.fragment.editMode) {
            // 是否正在下载
            DownloadManager downloadManager = DownloadManager.getInstance();
            if (!data.running()) {
                // 判断是否有足够的空间
                if (DownloadManager.hasEnoughSpace()) {
                    downloadManager.startTask(adapter.fragment.handler, data);
                } else {
                    Toast.makeText(SolteTroApplication.mContext,
                            "下载空间不足！",
                            Toast.LENGTH_SHORT
                    ).show();
                    // Returning here skips the list refresh, since no task state changed.
                    return;
                }
            } else {
                downloadManager.stopTask(data);
            }
            adapter.fragment.refreshList();
        }
    }
}
