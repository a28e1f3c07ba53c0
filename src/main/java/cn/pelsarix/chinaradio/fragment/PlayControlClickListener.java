/*
 * Toggles playback from the play-state bar's control button: it starts playback when the player is
 * stopped, resumes when paused, and pauses otherwise.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Message;
import android.view.View;

import cn.zalvaza.engine.PlayerEngine;

class PlayControlClickListener implements View.OnClickListener {
    final PlayStateFragment fragment;

    PlayControlClickListener(PlayStateFragment ub) {
        fragment = ub;
    }

    @Override
    public void onClick(View v) {

        PlayerEngine engine = PlayerEngine.getInstance();

        // The start and resume branches both show loading, clear the title, and post a 100003
        // message after messageDelay, which makes PlaybackMessageHandler refresh program progress.
        if (engine.isStopped()) {
            engine.play(null, -1, fragment.getActivity());
            fragment.showLoadingState();
            fragment.updateTitleText("");
            Message msg = new Message();
            msg.what = 100003;
            fragment.handler.sendMessageDelayed(msg, fragment.messageDelay);
        } else if (engine.isPaused()) {
            engine.resume();
            fragment.showLoadingState();
            fragment.updateTitleText("");
            Message msg = new Message();
            msg.what = 100003;
            fragment.handler.sendMessageDelayed(msg, fragment.messageDelay);
        } else {
            // Pausing updates the UI right away with a fixed state value rather than waiting for a
            // state-change message.
            engine.pause();
            fragment.applyPlayState(8);
        }
    }
}
