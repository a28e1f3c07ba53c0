/*
 * Handles messages for DownloadedFragment: code 301 carries a scanned file list to show, while
 * 1001 and 101002 rescan FileUtils.getDownloadPath() through loadFiles.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

import cn.soltetro.utils.FileUtils;

import com.kobais.common.Tool;

import java.util.List;

class DownloadHandler extends Handler{
    final DownloadedFragment fragment;
    DownloadHandler(DownloadedFragment downloadFragment) {
        this.fragment = downloadFragment;

    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 301:
                List<FileUtils.FileData> list = (List<FileUtils.FileData>) msg.obj;
                if (list == null || list.size() < 0)
                    return;

                // The fragment list is cleared before the loop, so if the loop returns early the
                // list stays empty until a later load fills it.
                fragment.files.clear();
                for (FileUtils.FileData fileData : list) {
                    fileData.endName = ".mp3";
                    // A single entry with fileCount 0 abandons this list: the download directory
                    // is reset from that entry's path and loaded again, and no entries are added.
                    if (fileData.fileCount == 0) {
                        String localDownloadFile = fragment.resetDownloadDir(fileData
                                .filePath);
                        fragment.loadFiles(localDownloadFile);
                        return;
                    }
                }
                fragment.files.addAll(list);
                fragment.refreshAdapter();
                break;
            case 1001: {
                String localDownloadFile = FileUtils.getDownloadPath();
                fragment.loadFiles(localDownloadFile);
            }
            break;
            case 101002: {
                Tool.getLogger().log("downloaded", "NOTIFY_DOWNLOADED_RELOAD");
                String localDownloadFile = FileUtils.getDownloadPath();
                fragment.loadFiles(localDownloadFile);
            }
            break;

        }
    }
}
