/*
 * Background thread that registers the chapter currently playing with the download manager and
 * then reports its status to the play screen. It does this only when PlayerEngine's current item
 * is ChaptersData, and maps each of four status values to one fixed message code on the activity's
 * downloadHandler. Any other item type, or any other status, sends nothing.
 */
package cn.pelsarix.chinaradio;

import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.zalvaza.download.DownloadManager;
import cn.zalvaza.engine.PlayerEngine;

class ChapterDownloadThread extends Thread {

    final PlayActivity activity;

    ChapterDownloadThread(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        // The current item is read inside run, so it is whatever is playing when the thread
        // starts, not when it was constructed.
        GeneralBaseData baseData = PlayerEngine.getInstance().getCurPlayData();
        if (baseData instanceof ChaptersData) {
            ChaptersData chaptersData = (ChaptersData) baseData;
            DownloadManager.getInstance().addDownloadCode(chaptersData, this.activity);
            int downloadStatus = DownloadManager.getInstance().checkStatus(chaptersData);
            // report the chapter's download state to the play screen
            if (downloadStatus == 1) {
                this.activity.downloadHandler.sendEmptyMessage(2340);
            } else if (downloadStatus == 2) {
                this.activity.downloadHandler.sendEmptyMessage(2342);
            } else if (downloadStatus == -10) {
                this.activity.downloadHandler.sendEmptyMessage(2343);
            } else if (downloadStatus == -11) {
                this.activity.downloadHandler.sendEmptyMessage(2345);
            }
        }
    }
}
