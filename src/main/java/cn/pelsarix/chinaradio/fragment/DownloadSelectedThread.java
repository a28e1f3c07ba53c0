/*
 * Worker thread that gathers the fragment's checked chapters and queues them in one
 * addAllDownloads call. The manager's result codes 1, -1, -10 and -11 become handler messages 0,
 * 2, 3 and 5, matching the fragment's success, failed, task-exists and limit-reached codes. On
 * success, the queued chapters are unchecked and marked as downloading (state 1) before the
 * message is sent, so the list shows the new state when the handler refreshes it.
 */
package cn.pelsarix.chinaradio.fragment;

import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.zalvaza.download.DownloadManager;

import java.util.ArrayList;

class DownloadSelectedThread extends Thread {
    final AlbumDownloadFragment fragment;

    DownloadSelectedThread(AlbumDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        ArrayList<GeneralBaseData> tasks = new ArrayList<>();
        for (int i = 0; i < fragment.chapters.size(); i++) {
            ChaptersData obj = (ChaptersData) fragment.chapters.get(i);
            if (obj.isChecked) {
                tasks.add(obj);
            }
        }
        int ret = DownloadManager.getInstance().addAllDownloads(tasks, fragment.getActivity());
        if (ret == 1) {
            for (int i = 0; i < fragment.chapters.size(); i++) {
                for (int j = 0; j < tasks.size(); j++) {
                    ChaptersData obj = (ChaptersData) fragment.chapters.get(i);
                    BaseData obj2 = (ChaptersData) tasks.get(j);
                    // Chapters are matched to queued tasks by id, not by reference.
                    if (obj.id.equals(obj2.id)) {
                        obj.isChecked = false;
                        obj.downloadState = 1;
                    }
                }
            }
            fragment.handler.sendEmptyMessage(0);
        } else if (ret == -1) {
            fragment.handler.sendEmptyMessage(2);
        } else if (ret == -10) {
            fragment.handler.sendEmptyMessage(3);
        } else if (ret == -11) {
            // A return code outside these four sends no message.
            fragment.handler.sendEmptyMessage(5);
        }
    }
}
