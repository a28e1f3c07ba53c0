package cn.zalvaza.engine;

import static cn.zalvaza.engine.PlaybackTest.album;
import static cn.zalvaza.engine.PlaybackTest.radio;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pelsarix.chinaradio.Phone;
import cn.soltetro.protocol.AlbumChaptersListData;
import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.RadioListData;

/** What the play service does around playback: audio focus, resume positions, play history, a removed task. */
@RunWith(RobolectricTestRunner.class)
public class PlayServerTest {

    /** The progress (1001) the engine sent to a screen's handler, in seconds. */
    private final List<Integer> progress = new ArrayList<>();

    @Test
    public void losingAudioFocusPausesAndRegainingItResumes() {
        PlayerEngine engine = listen();
        engine.play(album("a3"), 0, app());
        assertTrue(Phone.until(engine::isPlaying));
        engine.pause();
        engine.resume();
        assertTrue(Phone.until(engine::isPlaying));
        // the focus the player asked for when it resumed
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        Phone.pass(500);
        assertTrue(engine.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue(Phone.until(engine::isPaused));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(Phone.until(engine::isPlaying));
    }

    @Test
    public void anItemPlayedAgainResumesWhereItWasLeft() {
        PlayerEngine engine = listen();
        AlbumChaptersListData chapters = album("a3");
        engine.play(chapters, 0, app());
        assertTrue(Phone.until(engine::isPlaying));
        engine.seekTo(0.5);
        assertTrue(Phone.until(() -> engine.getPosition() >= 61));
        engine.play(chapters, 1, app());
        assertTrue(Phone.until(() -> engine.isPlaying() && engine.getPosition() < 5));
        progress.clear();
        engine.play(chapters, 0, app());
        assertTrue(Phone.until(() -> !progress.isEmpty()));
        int at = progress.get(0);
        assertTrue("resumed at " + at, at >= 61 && at < 65);
    }

    @Test
    public void playHistoryKeepsEachListOnceNewestFirst() {
        PlayerEngine engine = listen();
        AlbumChaptersListData chapters = album("a3");
        play(engine, RadioListData.createListData(radio("101")), 0, "中国之声");
        play(engine, RadioListData.createListData(radio("102")), 0, "经济之声");
        play(engine, RadioListData.createListData(radio("101")), 0, "中国之声");
        play(engine, chapters, 0, "历史故事 第1期");
        play(engine, chapters, 1, "历史故事 第2期");
        assertEquals(Arrays.asList("历史故事 第2期", "中国之声", "经济之声"), history());
    }

    @Test
    public void theAppsTaskRemovedFromRecentsStopsPlaybackButAnotherAppsDoesNot() {
        PlayerEngine engine = listen();
        engine.play(album("a3"), 0, app());
        assertTrue(Phone.until(engine::isPlaying));
        Phone.broadcast(taskRemoved("com.example.other"));
        Phone.pass(500);
        assertTrue(engine.isPlaying());
        Phone.broadcast(taskRemoved(app().getPackageName()));
        assertTrue(Phone.until(engine::isStopped));
    }

    /** The broadcast a Lenovo phone sends when a task is swiped away from the recent tasks. */
    private static Intent taskRemoved(String packageName) {
        return new Intent("lenovo.intent.action.TASK_REMOVED_FROM_RECENT").putExtra("package", packageName);
    }

    /** Plays the list's item and waits until the play history has it first. */
    private void play(PlayerEngine engine, BaseListData list, int index, String name) {
        engine.play(list, index, app());
        assertTrue(Phone.until(() -> engine.isPlaying() && Phone.playHistoryHeadedBy(name)));
    }

    private static List<String> history() {
        List<String> names = new ArrayList<>();
        HistoryPlayManager.getInstance().getHistoryList().forEach(d -> names.add(d.name));
        return names;
    }

    private PlayerEngine listen() {
        PlayerEngine engine = PlayerEngine.getInstance();
        engine.addHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                if (m.what == 1001) {
                    progress.add(m.arg1);
                }
            }
        }, false);
        return engine;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
