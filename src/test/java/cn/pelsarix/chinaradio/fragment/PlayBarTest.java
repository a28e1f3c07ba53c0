package cn.pelsarix.chinaradio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.pelsarix.chinaradio.AppStart;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.PlayActivity;
import cn.pelsarix.chinaradio.R;
import cn.zalvaza.engine.PlayerEngine;

/** The play bar under the main screen: what plays and how far, its play/pause button, a tap opens the player. */
@RunWith(RobolectricTestRunner.class)
public class PlayBarTest {

    private Activity home;

    @Before
    public void start() {
        home = AppStart.run(new PrintStream(new ByteArrayOutputStream()), 0);
    }

    @Test
    public void barShowsWhatPlaysAndItsButtonPausesAndResumes() {
        assertEquals("请先播放节目", Phone.texts(bar()).get(0));
        playTheReadingTabsRecording();
        assertTrue(Phone.texts(bar()).toString(), Phone.texts(bar()).contains("诗词朗诵"));
        assertEquals(R.drawable.playbar_pause, button());
        ProgressBar progress = home.findViewById(R.id.pb_progress);
        int at = progress.getProgress();
        assertTrue(Phone.until(() -> progress.getProgress() > at));

        Phone.tap(home, R.id.stateControlImagelayout);
        assertTrue(Phone.until(() -> PlayerEngine.getInstance().isPaused()));
        assertEquals(R.drawable.playbar_play, button());

        Phone.tap(home, R.id.stateControlImagelayout);
        assertTrue(Phone.until(() -> PlayerEngine.getInstance().isPlaying()));
        assertEquals(R.drawable.playbar_pause, button());
    }

    @Test
    public void aTapOnTheBarOpensThePlayerOnWhatPlays() {
        playTheReadingTabsRecording();
        Phone.tap(home, R.id.stateLayout);
        Intent player = Phone.started(PlayActivity.class);
        assertNull(player.getSerializableExtra(PlayActivity.PLAY_DATA));
        Phone.launch(PlayActivity.class, player).onWindowFocusChanged(true);
        Phone.pass(500);
        assertTrue(PlayerEngine.getInstance().isPlaying());
        assertEquals("诗词朗诵", PlayerEngine.getInstance().getCurrentTitle());
    }

    /** The user opens the reading tab and taps its recording: the player opens and plays it. */
    private void playTheReadingTabsRecording() {
        ViewPager pager = home.findViewById(R.id.container);
        int reading = pager.getAdapter().getCount() - 3;
        pager.setCurrentItem(reading, false);
        ListView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(reading).getView().findViewById(R.id.listView);
        Phone.until(() -> list.getCount() == 4);
        list.getAdapter().getView(3, null, list).findViewById(R.id.clickLayout1).performClick();
        Phone.follow(PlayActivity.class).onWindowFocusChanged(true);
        assertTrue(Phone.until(() -> PlayerEngine.getInstance().isPlaying()));
        Phone.pass(300);
    }

    private View bar() {
        return home.findViewById(R.id.playbar_layout);
    }

    private int button() {
        ImageView icon = bar().findViewById(R.id.play_btn_real);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
