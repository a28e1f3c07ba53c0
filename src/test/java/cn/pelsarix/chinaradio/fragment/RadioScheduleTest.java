package cn.pelsarix.chinaradio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.pelsarix.chinaradio.AppStart;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.PlayActivity;
import cn.pelsarix.chinaradio.PlayRaidoListActivity;
import cn.pelsarix.chinaradio.R;
import cn.soltetro.protocol.ProgramData;
import cn.zalvaza.engine.PlayerEngine;

/**
 * The schedule of the station that plays (PlayRaidoListActivity from the play screen): today's
 * programs (over: replay, on air: live, later: alarm) and tomorrow's (alarm). The phone's clock
 * stands in the afternoon, so today has two programs over, one on air and one to come.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioScheduleTest {

    private final TimeZone zone = TimeZone.getDefault();
    private PlayRaidoListActivity schedule;

    @Before
    public void openTheScheduleOfTheLiveStation() {
        int offset = Math.floorMod(15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        Activity home = AppStart.run(new PrintStream(new ByteArrayOutputStream()), 0);
        View slides = page(home.findViewById(R.id.container), 0).findViewById(R.id.viewpager);
        ((View) Phone.find(slides, "中国之声").getParent()).findViewById(R.id.clickview).performClick();
        PlayActivity player = Phone.follow(PlayActivity.class);
        player.onWindowFocusChanged(true);
        assertTrue(Phone.until(() -> PlayerEngine.getInstance().isPlaying()));
        Phone.tap(player, R.id.play_down_list_icon);
        schedule = Phone.follow(PlayRaidoListActivity.class);
        assertTrue(Phone.until(() -> day(0).getCount() == 4));
    }

    @After
    public void restoreTheClock() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void aProgramOverPlaysItsReplayAndTheProgramOnAirPlaysLive() {
        assertEquals(Arrays.asList("00:00-06:00 | 夜间节目", "06:00-12:00 | 早间新闻", "12:00-18:00 | 午后时光", "18:00-00:00 | 晚间节目"),
                Phone.rows(day(0)));
        day(0).getAdapter().getView(1, null, day(0)).performClick();
        assertTrue(Phone.until(() -> PlayerEngine.getInstance().getPlayType() == 5));
        assertEquals("早间新闻", ((ProgramData) PlayerEngine.getInstance().getCurPlayData()).name);

        day(0).getAdapter().getView(2, null, day(0)).performClick();
        assertTrue(Phone.until(() -> PlayerEngine.getInstance().getPlayType() == 1));
        assertEquals("中国之声", PlayerEngine.getInstance().getCurPlayData().name);
    }

    @Test
    public void aProgramToComeTodayTakesAnAlarmAfterAskingAndASecondTapTakesItAway() {
        alarmIcon(0, 3).performClick();
        Phone.tap(schedule, R.id.textView2);
        assertEquals("已订阅", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.program_clocked_icon, icon(alarmIcon(0, 3)));
        assertTrue(shadowOf(schedule.getSystemService(android.app.AlarmManager.class)).getNextScheduledAlarm() != null);

        alarmIcon(0, 3).performClick();
        Phone.tap(schedule, R.id.textView2);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.program_clock_icon, icon(alarmIcon(0, 3)));
    }

    @Test
    public void tomorrowsProgramsTakeAnAlarmOnceTheDialogIsConfirmed() {
        Phone.tap(schedule, R.id.radiolist_tomorrow_button);
        Phone.until(() -> day(1).getCount() == 4);
        assertEquals("00:00-06:00 | 夜间节目", Phone.rows(day(1)).get(0));
        alarmIcon(1, 0).performClick();
        assertTrue(Phone.texts(schedule).contains("是否添加预约"));
        Phone.tap(schedule, R.id.dialog_show_button1);
        assertEquals(R.drawable.program_clock_icon, icon(alarmIcon(1, 0)));

        alarmIcon(1, 0).performClick();
        Phone.tap(schedule, R.id.dialog_show_button2);
        assertEquals(R.drawable.program_clocked_icon, icon(alarmIcon(1, 0)));
        alarmIcon(1, 0).performClick();
        assertTrue(Phone.texts(schedule).contains("是否取消预约"));
    }

    /** Today's (0) or tomorrow's (1) list. */
    private ListView day(int page) {
        return page(schedule.findViewById(R.id.viewpager), page).findViewById(R.id.play_list);
    }

    private static View page(ViewPager pager, int index) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private ImageView alarmIcon(int page, int row) {
        return day(page).getAdapter().getView(row, null, day(page)).findViewById(R.id.play_live_replay_order);
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
