/*
 * Runnable that writes the given list data to play history through a new HistoryPlayManager.
 * Whether it writes depends on the type of the server's current playListData, not of the data
 * passed in.
 */
package cn.zalvaza.engine;

import cn.soltetro.protocol.AlbumChaptersListData;
import cn.soltetro.protocol.AodListData;
import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.RadioListData;
import cn.soltetro.protocol.RecordListData;
import cn.soltetro.protocol.music.SingleMusicListData;
import cn.soltetro.protocol.music.SongData;

import com.kobais.common.Tool;

/**
 * PlayServer 播放下一个时记录播放历史的 Runnable
 */
class PlayNextTask implements Runnable {
    final PlayServer server;
    final BaseListData data;

    PlayNextTask(PlayServer server, BaseListData data) {
        this.server = server;
        this.data = data;
    }

    @Override
    public void run() {
        HistoryPlayManager historyManager = new HistoryPlayManager();
        // Radio, Aod and record lists are added without further checks.
        if (this.server.playListData instanceof RadioListData) {
            historyManager.addHistory(this.data);
        } else if (this.server.playListData instanceof AodListData) {
            historyManager.addHistory(this.data);
        } else if (this.server.playListData instanceof AlbumChaptersListData) {
            // The cast is on this.data, but the type check was on server.playListData, so both
            // must be album chapter lists here or a ClassCastException is thrown.
            AlbumChaptersListData curData = (AlbumChaptersListData) this.data;
            ChaptersData achievedOne = (ChaptersData) curData.getCurPlayData();
            Tool.logger().debug("xq:播放下一个:" + (achievedOne != null ? achievedOne.name : null));
            // History is added only when a current chapter exists and playIndex is inside the
            // list; for example, playIndex 3 with three chapters skips it.
            if (achievedOne != null && curData.playIndex < curData.mList.size()) {
                historyManager.addHistory(this.data);
            }
        } else if (this.server.playListData instanceof RecordListData) {
            historyManager.addHistory(this.data);
        } else if (this.server.playListData instanceof SingleMusicListData) {
            // Songs follow the same rule and have the same cast requirement.
            SingleMusicListData curData2 = (SingleMusicListData) this.data;
            SongData achievedOne2 = (SongData) curData2.getCurPlayData();
            if (achievedOne2 != null && curData2.playIndex < curData2.mList.size()) {
                historyManager.addHistory(this.data);
            }
        }
    }
}
