package cn.zalvaza.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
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
import cn.soltetro.protocol.AlbumDetailsPage;
import cn.soltetro.protocol.RadioDetailsPage;
import cn.soltetro.protocol.RadioListData;
import cn.soltetro.protocol.UploadAlbumData;

/** The player: a station or an album from the stand-in plays through PlayerEngine and PlayServer. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /** The (what, arg1, arg2, obj) messages the engine sent to a screen's handler. */
    private final List<Message> ui = new ArrayList<>();

    @Test
    public void aStationPlaysAndPauseAndResumeChangeItsState() {
        PlayerEngine engine = listen();
        engine.play(RadioListData.createListData(radio("101")), 0, app());
        assertTrue(Phone.until(engine::isPlaying));
        List<Integer> states = states();
        assertEquals(1, (int) states.get(0));
        assertTrue(states.indexOf(4) > 0);
        assertEquals(1, engine.getPlayType());
        assertTrue(Phone.until(() -> ui.stream().anyMatch(m -> m.what == 1001 && m.arg1 > 0 && m.arg2 == 120)));

        engine.pause();
        assertTrue(Phone.until(engine::isPaused));
        Phone.pass(1500);
        int at = engine.getPosition();
        Phone.pass(2000);
        assertEquals(at, engine.getPosition());
        engine.resume();
        assertTrue(Phone.until(() -> engine.isPlaying() && engine.getPosition() > at));
    }

    @Test
    public void nextAndPreviousMoveThroughAnAlbumsChapters() {
        PlayerEngine engine = listen();
        engine.play(album("a3"), 0, app());
        assertTrue(Phone.until(engine::isPlaying));
        engine.playNext(app());
        assertEquals("历史故事 第2期", engine.getCurrentTitle());
        assertTrue(Phone.until(() -> engine.isPlaying() && engine.getCurrentUrl().endsWith("/a3_2.wav")));
        engine.playPrevious(app());
        assertEquals("历史故事 第1期", engine.getCurrentTitle());
        engine.playPrevious(app());
        assertEquals("历史故事 第1期", engine.getCurrentTitle());
        assertTrue(Phone.until(engine::isPlaying));
    }

    @Test
    public void aChapterPlayedToItsEndGoesOnToTheNextAndTheLastOneStops() {
        PlayerEngine engine = listen();
        engine.play(album("a3"), 1, app());
        assertTrue(Phone.until(engine::isPlaying));
        engine.seekTo(0.99);
        assertTrue(Phone.until(() -> engine.getPlayListData().playIndex == 2 && engine.isPlaying()));
        assertEquals("历史故事 第3期", engine.getCurrentTitle());
        engine.seekTo(0.99);
        assertTrue(Phone.until(engine::isStopped));
        assertEquals(2, engine.getPlayListData().playIndex);
    }

    @Test
    public void theSleepTimerCountsDownAndStopsPlayback() {
        PlayerEngine engine = listen();
        engine.play(RadioListData.createListData(radio("101")), 0, app());
        assertTrue(Phone.until(engine::isPlaying));
        engine.setStopTimer(3);
        assertTrue(Phone.until(engine::isStopped));
        List<Object> left = new ArrayList<>();
        ui.stream().filter(m -> m.what == 104).forEach(m -> left.add(m.obj));
        assertEquals(Arrays.asList("02", "01"), left);
    }

    private PlayerEngine listen() {
        PlayerEngine engine = PlayerEngine.getInstance();
        engine.addHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                ui.add(Message.obtain(null, m.what, m.arg1, m.arg2, m.obj));
            }
        }, false);
        return engine;
    }

    /** The play states the engine reported, in order. */
    private List<Integer> states() {
        List<Integer> states = new ArrayList<>();
        ui.stream().filter(m -> m.what == 1000 && m.arg1 == 1).forEach(m -> states.add(m.arg2));
        return states;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A station as the stand-in's radio details give it. */
    public static cn.soltetro.protocol.RadioData radio(String id) {
        RadioDetailsPage page = new RadioDetailsPage(null, id, null, null);
        page.refresh(id);
        assertTrue(Phone.until(() -> page.getRadioData() != null));
        return page.getRadioData();
    }

    /** An album's first page of chapters, as the stand-in's album details give it. */
    public static AlbumChaptersListData album(String id) {
        UploadAlbumData up = new UploadAlbumData();
        up.amd = id;
        up.pno = "1";
        AlbumDetailsPage page = new AlbumDetailsPage(null, up, null, null, false);
        page.refresh(up);
        assertTrue(Phone.until(() -> !page.mData.isEmpty()));
        return page.mData.get(0).mData;
    }
}
