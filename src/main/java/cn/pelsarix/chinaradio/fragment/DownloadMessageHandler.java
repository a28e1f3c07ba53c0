/*
 * Applies download messages to DownloadingFragment. Message 1002 redraws one row, using arg2 as
 * its position and the task's name. Messages 1001 and 101001 call loadDownloads, with false and
 * true respectively. Message 401 carries the task list, which replaces the fragment's downloads
 * before a refresh. Any other code only refreshes the list.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

import cn.zalvaza.download.DownloadData;

import com.kobais.common.Tool;

import java.util.List;

/** 接收下载相关消息并刷新界面 */
class DownloadMessageHandler extends Handler {
    final DownloadingFragment owner;

    DownloadMessageHandler(DownloadingFragment downloadingFragment) {
        // The no-argument Handler binds to the Looper of the constructing thread, so messages are
        // handled on that thread.
        super();
        owner = downloadingFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1002: {
                // The name stays empty when obj is null or is not a DownloadData.
                String name = "";
                if (msg.obj != null) {
                    if (msg.obj instanceof DownloadData) {
                        DownloadData downloadData = ((DownloadData) msg.obj);
                        name = downloadData.name;
                    }
                }
                if (owner.adapter != null) {
                    owner.adapter.refreshItemAt(msg.arg2, name);
                }
            }
            break;
            case 1001: {
                owner.loadDownloads(false);
            }
            break;
            case 401: {
                @SuppressWarnings("unchecked") List<DownloadData> list = (List<DownloadData>) msg.obj;
                // Only a null list is skipped; an empty list still clears downloads.
                if (list != null && list.size() >= 0) {
                    // Clearing and refilling keeps the same list instance that the fragment
                    // already holds.
                    owner.downloads.clear();
                    owner.downloads.addAll(list);
                    // 更新列表
                    owner.refreshList();
                }
            }
            break;
            case 101001: {
                Tool.getLogger().log("downloading", "NOTIFY_DOWNLOAD_ALBUM_DELETE");
                owner.loadDownloads(true);
            }
            break;
            default: {
                owner.refreshList();
            }
            break;
        }// end of switch
    }// end of handleMessage
}
