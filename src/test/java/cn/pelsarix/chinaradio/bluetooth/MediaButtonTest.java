package cn.pelsarix.chinaradio.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pelsarix.chinaradio.Phone;
import cn.zalvaza.engine.PlaybackTest;
import cn.zalvaza.engine.PlayerEngine;

/** Headset and Bluetooth buttons: the media session of MusicService and the wired headset receiver. */
@RunWith(RobolectricTestRunner.class)
public class MediaButtonTest {

    @Test
    public void theSessionsButtonsPauseResumeAndMoveThroughTheChaptersAndItShowsTheState() {
        PlayerEngine engine = playAlbum();
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        press(service, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(Phone.until(engine::isPaused));
        assertEquals(PlaybackStateCompat.STATE_PAUSED, service.mediaSession.getController().getPlaybackState().getState());
        press(service, KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(Phone.until(engine::isPlaying));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, service.mediaSession.getController().getPlaybackState().getState());
        press(service, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("历史故事 第2期", engine.getCurrentTitle());
        press(service, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals("历史故事 第1期", engine.getCurrentTitle());
    }

    @Test
    public void aWiredHeadsetActsOnTheButtonsRelease() {
        PlayerEngine engine = playAlbum();
        headset(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("历史故事 第1期", engine.getCurrentTitle());
        headset(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("历史故事 第2期", engine.getCurrentTitle());
        assertTrue(Phone.until(engine::isPlaying));
        headset(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertTrue(Phone.until(engine::isPaused));
    }

    private static PlayerEngine playAlbum() {
        PlayerEngine engine = PlayerEngine.getInstance();
        engine.play(PlaybackTest.album("a3"), 0, RuntimeEnvironment.getApplication());
        assertTrue(Phone.until(engine::isPlaying));
        return engine;
    }

    /** A Bluetooth device's button: the system hands it to the callback of the session that takes media buttons. */
    private static void press(MusicService service, int key) {
        MediaButtonCallback session = new MediaButtonCallback(service);
        session.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
        session.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, key)));
        Phone.pass(100);
    }

    /** A wired headset's button: the system broadcasts it. */
    private static void headset(int action, int key) {
        Phone.broadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, key)));
        Phone.pass(100);
    }
}
