package cn.pelsarix.chinaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pelsarix.chinaradio.widget.MusicProgressBar;
import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.RadioListData;
import cn.zalvaza.engine.PlaybackTest;
import cn.zalvaza.engine.PlayerEngine;

/** The play screen: what plays, play/pause, seeking by dragging, and the screens its icons open. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    @Test
    public void aChapterShowsItsAlbumAndNameAndThePlayButtonPausesAndResumes() {
        PlayActivity play = open(PlaybackTest.album("a3"), 0);
        PlayerEngine engine = PlayerEngine.getInstance();
        assertTrue(Phone.until(engine::isPlaying));
        assertTrue(Phone.texts(play).containsAll(java.util.Arrays.asList("历史故事", "历史故事 第1期")));
        View button = play.findViewById(R.id.play_control_play_pause);
        assertEquals("暂停", button.getContentDescription());
        button.performClick();
        assertTrue(Phone.until(engine::isPaused));
        assertEquals("播放", button.getContentDescription());
        button.performClick();
        assertTrue(Phone.until(engine::isPlaying));
        assertEquals("暂停", button.getContentDescription());
    }

    @Test
    public void draggingTheBarSeeksTheChapterButNotALiveStation() {
        PlayActivity play = open(PlaybackTest.album("a3"), 0);
        PlayerEngine engine = PlayerEngine.getInstance();
        assertTrue(Phone.until(engine::isPlaying));
        drag(play, 50);
        assertTrue(Phone.until(() -> engine.getPosition() >= 60));
        TextView time = play.findViewById(R.id.play_duration_cur);
        assertTrue(Phone.until(() -> time.getText().toString().startsWith("00:01:")));

        PlayActivity live = open(RadioListData.createListData(PlaybackTest.radio("101")), 0);
        assertTrue(Phone.until(() -> engine.isPlaying() && engine.getPlayType() == 1));
        int at = engine.getPosition();
        drag(live, 50);
        Phone.pass(1000);
        assertTrue(engine.getPosition() < at + 5);
    }

    @Test
    public void aStationShowsTheLiveMarkAndItsIconsOpenTheStationAndItsSchedule() {
        PlayActivity play = open(RadioListData.createListData(PlaybackTest.radio("101")), 0);
        PlayerEngine engine = PlayerEngine.getInstance();
        assertTrue(Phone.until(() -> engine.isPlaying() && engine.getPlayType() == 1));
        assertEquals(View.VISIBLE, play.findViewById(R.id.play_live_icon).getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.play_down_record_layout).getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.play_down_download_layout).getVisibility());
        Phone.tap(play, R.id.play_down_radio_icon);
        assertEquals("101", Phone.started(SimpleActivity.class).getStringExtra("id"));
        assertTrue(Phone.until(() -> engine.getSchedulePage(0).getProgramList().size() > 0));
        Phone.pass(500);
        Phone.tap(play, R.id.play_down_list_icon);
        Phone.started(PlayRaidoListActivity.class);
    }

    @Test
    public void aChaptersIconsOpenItsCommentsAndItsAlbum() {
        PlayActivity play = open(PlaybackTest.album("a3"), 1);
        assertTrue(Phone.until(PlayerEngine.getInstance()::isPlaying));
        Phone.tap(play, R.id.play_down_comment_icon);
        assertEquals("a3_2", Phone.started(PlayCommentActivity.class).getStringExtra(PlayCommentActivity.COMMENT_ID_EXTRA));
        Phone.tap(play, R.id.play_down_aublum_icon);
        Intent album = Phone.started(SimpleActivity.class);
        assertEquals(SimpleActivity.albumDetailTag, album.getStringExtra(SimpleActivity.TAG_EXTRA));
        assertEquals("a3", ((GeneralBaseData) album.getSerializableExtra("data")).id);
    }

    @Test
    public void thePlayBarOpensAnEmptyScreenWhenNothingWasPlayed() {
        PlayActivity play = open(null, -1);
        Phone.pass(1000);
        assertFalse(play.isFinishing());
        assertEquals("播放", play.findViewById(R.id.play_control_play_pause).getContentDescription());
        Phone.tap(play, R.id.play_control_play_pause);
        Phone.pass(500);
        assertTrue(PlayerEngine.getInstance().isStopped());
    }

    /** The play screen as the app opens it (a list and its index; none from the play bar), once it has focus. */
    private static PlayActivity open(BaseListData list, int index) {
        ActivityNavigator.startPlayActivity(app(), list, index, null);
        PlayActivity play = Phone.follow(PlayActivity.class);
        play.onWindowFocusChanged(true);
        return play;
    }

    /** The user drags the progress bar's thumb to percent and lets go. */
    private static void drag(PlayActivity play, int percent) {
        MusicProgressBar bar = play.findViewById(R.id.play_control_bar);
        bar.onStartTrackingTouch(bar);
        bar.setProgress(percent);
        bar.onStopTrackingTouch(bar);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
