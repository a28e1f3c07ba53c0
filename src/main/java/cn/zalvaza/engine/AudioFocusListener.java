/*
 * Forwards Android audio-focus changes to the owning PlayServer. A transient or permanent loss
 * (-2, -1) calls PlayServer.onAudioFocusLoss, and a gain or transient gain (1, 2) calls
 * onAudioFocusGain.
 */
package cn.zalvaza.engine;

import android.media.AudioManager;

import com.kobais.common.Tool;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final PlayServer server;

    AudioFocusListener(PlayServer server) {
        this.server = server;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Tool.logger().debug("PlayServer onAudioFocusChange " + focusChange);
        Tool.logger().debug("playserver  onAudioFocusChange focusChange " + focusChange);
        switch (focusChange) {
            // A loss with ducking allowed (-3), or any other code, calls neither server method.
            case -3:
                break;
            case -2:
            case -1:
                PlayServer.onAudioFocusLoss(this.server);
                return;
            case 1:
            case 2:
                PlayServer.onAudioFocusGain(this.server);
                return;
            default:
                return;
        }
    }
}
