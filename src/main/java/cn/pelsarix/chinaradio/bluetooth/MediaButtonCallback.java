/*
 * Media session callback that turns media button intents into key presses for WiredControler. The
 * session calls onMediaButtonEvent, which takes the KeyEvent from the intent extras. It passes the
 * key code and the owning MusicService to WiredControler. Whatever the key does, the base class
 * then handles the same intent.
 */
package cn.pelsarix.chinaradio.bluetooth;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import cn.soltetro.utils.WiredControler;

import com.kobais.common.Tool;

/**
 * 依照触发的KEYCODE分发相应的事件
 */
class MediaButtonCallback extends MediaSessionCompat.Callback{

    /**
     * Gives access to the service's package-private mediaSession and is passed to WiredControler
     * with each key code.
     */
    final MusicService service;
    MediaButtonCallback(MusicService service) {
        super();
        this.service = service;
    }
    @Override
    public boolean onMediaButtonEvent(final Intent mediaButtonEvent) {
            Tool.getLogger().debug("onMediaButtonEvent："+mediaButtonEvent.getAction());
            // The intent must carry extras holding a KeyEvent under EXTRA_KEY_EVENT; without
            // extras the get call throws NullPointerException.
            KeyEvent event = (KeyEvent) mediaButtonEvent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            // Only key-down is forwarded to WiredControler, so each press is handled once rather than
            // again on key-up.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return super.onMediaButtonEvent(mediaButtonEvent);
            } else {
                Tool.getLogger().debug("getKeyCode："+event.getKeyCode());
                WiredControler.handleKeyCode(event.getKeyCode(),service);
                // For these six media keys the session is marked active again after WiredControler has
                // acted. Other key codes leave its state untouched.
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        service.mediaSession.setActive(true);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        service.mediaSession.setActive(true);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        service.mediaSession.setActive(true);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        service.mediaSession.setActive(true);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        service.mediaSession.setActive(true);
                        break;
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                        service.mediaSession.setActive(true);
                        break;
                }
                // Both branches return the base class result, so its default processing of the
                // intent still runs after WiredControler.
                return super.onMediaButtonEvent(mediaButtonEvent);
            }

    }

}
