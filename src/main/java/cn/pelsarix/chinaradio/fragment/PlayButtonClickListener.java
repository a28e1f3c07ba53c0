/*
 * Opens the playback screen from the play-state bar, choosing the screen by the player engine's
 * current play type. It then schedules a delayed progress refresh on the fragment's handler.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Message;
import android.view.View;

import cn.soltetro.protocol.BaseListData;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.zalvaza.engine.PlayerEngine;

class PlayButtonClickListener implements View.OnClickListener {
    final PlayStateFragment fragment;

    PlayButtonClickListener(PlayStateFragment ub) {
        fragment = ub;
    }

    @Override
    public void onClick(View v) {
        if (PlayerEngine.getInstance().getPlayType() == 7) {
            ActivityNavigator.startActivityForResultSlide(fragment.getActivity(), null, -1);
        } else {
            ActivityNavigator.startPlayActivity(fragment.getActivity(), (BaseListData) null, -1, (View) null);
        }
        // 延时刷新节目进度
        Message msg = new Message();
        // PlaybackMessageHandler handles what 100003 by refreshing program progress; the delay is
        // the fragment's messageDelay.
        msg.what = 100003;
        fragment.handler.sendMessageDelayed(msg, fragment.messageDelay);
    }
}
