package cn.pelsarix.chinaradio.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.PlayActivity;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.SimpleActivity;
import cn.soltetro.protocol.RadioListData;
import cn.zalvaza.engine.PlaybackTest;
import cn.zalvaza.engine.PlayerEngine;

/** Recording a live station from the play screen's record icon. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    @Test
    public void aRecordingMadeWhilePlayingShowsInTheRecordsList() {
        PlayActivity play = playStation();
        Phone.tap(play, R.id.play_down_record_icon);
        assertTrue(Phone.until(PlayerEngine.getInstance()::isRecording));
        Phone.pass(2000);
        Phone.tap(play, R.id.play_down_record_icon);
        assertTrue(Phone.until(() -> !RecordManager.getRecordList().isEmpty()));
        assertFalse(PlayerEngine.getInstance().isRecording());
        assertTrue(new File(RecordManager.getRecordList().get(0).fileName).length() > 44);

        ActivityNavigator.openRecordPage(RuntimeEnvironment.getApplication());
        SimpleActivity records = Phone.follow(SimpleActivity.class);
        ListView list = records.findViewById(R.id.listView);
        assertTrue(Phone.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        assertTrue(Phone.rows(list).get(0), Phone.rows(list).get(0).startsWith("中国之声"));
    }

    @Test
    public void pausingStopsTheRecordingAndAPausedStationIsNotRecorded() {
        PlayActivity play = playStation();
        Phone.tap(play, R.id.play_down_record_icon);
        assertTrue(Phone.until(PlayerEngine.getInstance()::isRecording));
        Phone.tap(play, R.id.play_control_play_pause);
        assertTrue(Phone.until(() -> PlayerEngine.getInstance().isPaused() && !RecordManager.getRecordList().isEmpty()));

        Phone.tap(play, R.id.play_down_record_icon);
        assertTrue(Phone.until(() -> play.getString(R.string.please_play_first).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(PlayerEngine.getInstance().isRecording());
        assertEquals(1, RecordManager.getRecordList().size());
    }

    /** The play screen on station 101, playing, with the microphone allowed. */
    private static PlayActivity playStation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityNavigator.startPlayActivity(RuntimeEnvironment.getApplication(),
                RadioListData.createListData(PlaybackTest.radio("101")), 0, null);
        PlayActivity play = Phone.follow(PlayActivity.class);
        play.onWindowFocusChanged(true);
        assertTrue(Phone.until(PlayerEngine.getInstance()::isPlaying));
        return play;
    }
}
