/*
 * Handles player and timer messages for a PlayStateFragment on the thread that created the
 * handler. Each handled code becomes a UI update on that fragment: progress refresh, play state,
 * progress bar, live titles or album subtitle. Codes not listed are ignored. The handler
 * increments the fragment's elapsedSeconds directly, so it shares that timing state with the
 * fragment.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.soltetro.protocol.BaseData;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.engine.PlayerEngine;

import com.kobais.common.Tool;

class PlaybackMessageHandler extends Handler {
    final PlayStateFragment fragment;

    PlaybackMessageHandler(PlayStateFragment ub) {
        fragment = ub;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 节目变化
            case 1200:
                //更新播放控制界面
                Tool.getLogger().debug("sync playstatefragment PlayManager.MSG_WHAT_PROGRAM_CHANGED");
                fragment.refreshProgramProgress();
                break;
            // 服务器错误
            case -3:
                // Stopping first means the status read below reflects the stopped player.
                PlayerEngine manager = PlayerEngine.getInstance();
                if (!manager.isStopped()) {
                    manager.stopPlay();
                }
                //更新播放控制界面
                fragment.applyPlayState(PlayerEngine.getInstance().getPlayStatus());
                Tool.getToast().show(R.string.RecordChannel_Empty);
                break;
            // 刷新节目进度
            case 100003:
                fragment.refreshProgramProgress();
                break;
            // 播放状态变化
            case 1000:
                // A state is applied only when arg1 is 1; arg2 carries the state.
                if (msg.arg1 == 1) {
                    fragment.applyPlayState(msg.arg2);
                }
                break;
            // 每秒一次的播放计时
            case 2001:
                fragment.elapsedSeconds++;
                System.out.println();
                // 超过节目结束时间,强制刷新
                if (fragment.startSeconds + fragment.elapsedSeconds >= fragment.endSeconds) {
                    fragment.refreshProgramProgress();
                }
                int percent = 0;
                // The zero check avoids dividing by zero. With elapsed 90 and duration 1800,
                // percent is 90*100/1800 = 5, truncated by integer division.
                if (fragment.durationSeconds != 0) {
                    percent = fragment.elapsedSeconds * 100 / fragment.durationSeconds;
                }

                // Every 60 ticks the play state is read from the engine again to keep the bar in
                // sync.
                if (fragment.elapsedSeconds % 60 == 0) {
                    fragment.applyPlayState(PlayerEngine.getInstance().getPlayStatus());
                }
                // 设置进度比例
                fragment.progressBar.setProgress(percent);
                break;
            case 1001:
                fragment.updateProgress();
                break;
            // 播放源出错
            case 6:
                if (msg.arg1 == 21) {
                    PlayerEngine manager1 = PlayerEngine.getInstance();
                    // The engine's errorToastShown flag keeps this toast from repeating once
                    // shown, and the toast needs the application context to exist.
                    if (!manager1.errorToastShown && SolteTroApplication.mContext != null) {
                        BaseData data = manager1.getCurPlayData();
                        String s = "亲，由于" + data.name + "电台播放源出现故障，节目暂无法播放，请等待电台修复";
                        Toast.makeText(SolteTroApplication.mContext, s, Toast.LENGTH_SHORT).show();
                        manager1.errorToastShown = true;
                    }
                    Tool.getLogger().debug("服务器地址播放源出现问题了！");
                }
                break;
            case 11106:
                fragment.refreshLiveTitles();
                break;
            // 专辑列表刷新
            case 1105:
                Tool.getLogger().debug("sync PlayManager.Refresh_AlbumList playstatefragment");
                fragment.initAlbumSubtitle();
                break;
        }

    }
}
