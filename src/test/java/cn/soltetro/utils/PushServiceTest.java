package cn.soltetro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.pelsarix.chinaradio.AppStart;
import cn.pelsarix.chinaradio.MainActivity;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.Welcome;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import server.ContentServer;

/** The push service: its starts (boot, wifi, the polling alarm) and the polling of the server's messages. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    @After
    public void answersLandInThisTest() {
        Phone.requestsDone();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void aMessageWaits() {
        ContentServer.setResult("getUmengMsg", "[{\"duration\": 900, \"id\": \"u1\", \"title\": \"新节目上线\", \"content\": \"快来收听\","
                + " \"activities\": [{\"activityName\": \"welcome\", \"showTime\": 3000}]}]");
    }

    private Intent receive(String action) {
        new TimerReceiver().onReceive(app, new Intent(action));
        return shadowOf(app).getNextStartedService();
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()
                .stream().filter(n -> "push".equals(n.getChannelId())).collect(Collectors.toList());
    }

    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void aBootStartsTheServiceWhichPollsAfterADelay() {
        Intent start = receive(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(YtService.class.getName(), start.getComponent().getClassName());
        assertEquals("start_push_umeng", start.getAction());
        assertEquals("reboot", start.getStringExtra("tig"));

        YtService service = Robolectric.buildService(YtService.class, start).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        Phone.pass(10000);
        assertTrue(shown().isEmpty());
        assertTrue(Phone.until(() -> !shown().isEmpty()));
        assertEquals("新节目上线", shown().get(0).extras.getString(Notification.EXTRA_TITLE));
        Phone.requestsDone();
        assertNotNull(alarmFor(cn.pelsarix.chinaradio.PushDelayReceiver.class));
        Intent fired = shadowOf(alarmFor(SolteTro_UmengInfoReceiver.class).operation).getSavedIntent();
        assertEquals(SolteTro_UmengInfoReceiver.ACTION, fired.getAction());

        // the alarm fires into the live service, which polls again and shows the server's next message
        ContentServer.setResult("getUmengMsg", "[{\"duration\": 900, \"id\": \"u2\", \"title\": \"第二条\", \"content\": \"再来听\"}]");
        new SolteTro_UmengInfoReceiver().onReceive(app, fired);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        Phone.pass(15000);
        assertTrue(Phone.until(() -> shown().size() == 2));
    }

    @Test
    public void aWifiChangeStartsTheServiceOnlyTwoHoursAfterTheLastOne() {
        assertNull(receive("android.net.conn.CONNECTIVITY_CHANGE"));
        assertNull(receive("android.net.conn.CONNECTIVITY_CHANGE"));
        app.getSharedPreferences(TimerReceiver.WIFI_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(TimerReceiver.WIFI_TIME_KEY, "" + (System.currentTimeMillis() - 3 * 3600 * 1000L)).commit();
        Intent start = receive("android.net.conn.CONNECTIVITY_CHANGE");
        assertEquals("start_push_umeng", start.getAction());
        assertEquals("wifi", start.getStringExtra("tig"));
    }

    @Test
    public void pollingShowsTheMessagesAndRepeatsAtTheServersInterval() {
        long now = System.currentTimeMillis();
        UmengMsgManager manager = new UmengMsgManager(app);
        manager.startPolling("tagA");
        assertTrue(Phone.until(() -> !shown().isEmpty()));
        Notification message = shown().get(0);
        assertEquals("快来收听", message.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(message.contentIntent).getSavedIntent();
        assertEquals(Welcome.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("ClearState", false));

        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(SolteTro_UmengInfoReceiver.class);
        assertTrue(alarm.getTriggerAtMs() >= now + 900 * 1000L);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("tagA", fired.getStringExtra("tig"));
        new SolteTro_UmengInfoReceiver().onReceive(app, fired);
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals("start_umeng", again.getAction());
        assertEquals("tagA", again.getStringExtra("tig"));

        // a returning user's tap shows the splash for the message's show time, then the start goes on
        AppStart.run(new PrintStream(new ByteArrayOutputStream()), 0);
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        Phone.launch(Welcome.class, tap);
        Phone.follow(MainActivity.class);
    }
}
