package cn.pelsarix.chinaradio.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.Phone;
import cn.soltetro.protocol.BaseListData;

/** Program alarms (AlarmHelper): the nearest one is set on the AlarmManager; when it rings, its station plays. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    private static final long HOUR = 3600 * 1000L;

    @Test
    public void aProgramsAlarmOpensTheMainScreenWithItsStationWhenItRings() {
        long at = subscribe(2 * HOUR);
        ShadowAlarmManager.ScheduledAlarm alarm = next();
        assertEquals(at, alarm.getTriggerAtMs());
        // the time comes: the system sends what the alarm holds
        Phone.broadcast(shadowOf(alarm.operation).getSavedIntent());

        @SuppressWarnings("unchecked")
        Intent start = Phone.started((Class<? extends Activity>) ActivityNavigator.getLaunchModeClass(app()));
        assertTrue(start.getBooleanExtra("StartPlayActivity", false));
        assertTrue(start.getBooleanExtra("isSubscribe", false));
        BaseListData station = (BaseListData) start.getSerializableExtra("StartPlayData");
        assertEquals("101", station.getCurPlayData().id);
        assertEquals("中国之声", station.getCurPlayData().name);
        // it rang once: it is off, and nothing else is set
        assertEquals(1, AlarmHelper.getSubscribeState(app(), "101", time(at), date(at)));
        assertNull(next());
    }

    @Test
    public void theNearestAlarmIsSetAndTakingItBackSetsTheNextOne() {
        long later = subscribe(3 * HOUR);
        long sooner = subscribe(2 * HOUR);
        assertEquals(sooner, next().getTriggerAtMs());
        assertEquals(2, AlarmHelper.getSubscribeState(app(), "101", time(sooner), date(sooner)));

        AlarmHelper.toggleAlarm(app(), "101", time(sooner), date(sooner));
        assertEquals(1, AlarmHelper.getSubscribeState(app(), "101", time(sooner), date(sooner)));
        assertEquals(later, next().getTriggerAtMs());
        AlarmHelper.toggleAlarm(app(), "101", time(later), date(later));
        assertNull(next());
        AlarmHelper.toggleAlarm(app(), "101", time(sooner), date(sooner));
        assertEquals(sooner, next().getTriggerAtMs());
    }

    @Test
    public void afterARestartAnAlarmMissedWhileThePhoneWasOffIsTurnedOff() {
        long missed = subscribe(-HOUR);
        long coming = subscribe(HOUR);
        Phone.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app().getPackageName()));
        assertEquals(1, AlarmHelper.getSubscribeState(app(), "101", time(missed), date(missed)));
        assertEquals(2, AlarmHelper.getSubscribeState(app(), "101", time(coming), date(coming)));
        assertEquals(coming, next().getTriggerAtMs());
    }

    /** Subscribes station 101's program that starts this far from now (on the minute), as its schedule row does. */
    private static long subscribe(long fromNow) {
        long at = (System.currentTimeMillis() + fromNow) / 60000 * 60000;
        AlarmHelper.addAlarm(app(), "中国之声", "晚间节目", time(at), "101", "http://radio/101", date(at));
        return at;
    }

    private static ShadowAlarmManager.ScheduledAlarm next() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    private static String time(long at) {
        return new SimpleDateFormat("HH:mm").format(new Date(at));
    }

    private static String date(long at) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(at));
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
