package cn.soltetro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.pelsarix.chinaradio.HostApplication;
import cn.pelsarix.chinaradio.MainActivity;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.PushDelayReceiver;
import cn.pelsarix.chinaradio.SimpleActivity;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import server.ContentServer;

/** Push messages as the push SDK's broadcast brings them to PushDemoReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @After
    public void answersLandInThisTest() {
        Phone.requestsDone();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** The push SDK hands its broadcast to the app's receiver. */
    private void push(Intent extras) {
        new PushDemoReceiver().onReceive(app, extras);
    }

    private void payload(String task, String json) {
        push(new Intent().putExtra("action", 10001).putExtra("taskid", task).putExtra("messageid", "m-" + task)
                .putExtra("payload", json.getBytes()));
    }

    /** The push notifications shown (the player's own notification aside). */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()
                .stream().filter(n -> "push".equals(n.getChannelId())).collect(Collectors.toList());
    }

    private static final String ALBUM = "{\"do\": \"album_details\", \"album_details\": {\"id\": \"a1\", \"name\": \"新闻联播\"},"
            + " \"id\": \"p1\", \"title\": \"新专辑\", \"subtitle\": \"快来听\", \"fb_show\": 90010, \"fb_click\": 90011}";

    @Test
    public void aPushShowsANotificationWhoseTapReportsTheClickAndOpensItsPage() {
        payload("t1", ALBUM);
        Notification shown = notifications().get(0);
        assertEquals("新专辑", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("快来听", shown.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(PushManager.getInstance().getFeedback().contains("t1/m-t1/90010"));

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        Phone.launch(MainActivity.class, tap);
        Intent page = Phone.started(SimpleActivity.class);
        assertEquals(SimpleActivity.albumDetailTag, page.getStringExtra(SimpleActivity.TAG_EXTRA));
        assertEquals("a1", page.getStringExtra("id"));
        assertTrue(PushManager.getInstance().getFeedback().contains("t1/m-t1/90011"));
        assertTrue(Phone.until(() -> !ContentServer.records("clicks").isEmpty()));
        assertEquals("p1", ContentServer.records("clicks").get(0).getString("hid"));
    }

    @Test
    public void withPushOffNothingIsShownAndTheRefusalIsReported() {
        SettingManager.getInstance().setPushEnabled(false);
        payload("t2", ALBUM);
        assertTrue(notifications().isEmpty());
        assertTrue(PushManager.getInstance().getFeedback().contains("t2/m-t2/90003"));
    }

    @Test
    public void aPeriodPushSetsARepeatingAlarmWithinThePeriod() {
        long now = System.currentTimeMillis();
        payload("t3", "{\"do\": \"getpush\", \"title\": \"3600\"}");
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PushDelayReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(PushDelayReceiver.DELAY_PUSH_ACTION, fired.getAction());
        assertTrue(alarm.getTriggerAtMs() >= now - 1000 && alarm.getTriggerAtMs() <= now + 3600 * 1000L);
        assertTrue(notifications().isEmpty());
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    public void aClientIdGoesToTheAppServerAndStartsThePushService() {
        // as on a phone: no override, the app server as the last look-up gave it
        AppServerUtils.cachedServerIp = "";
        AppServerUtils.getInstance().serverData.setIp(false, "127.0.0.1:" + HostApplication.port);
        push(new Intent().putExtra("action", 10002).putExtra("clientid", "cid-42"));
        assertTrue(Phone.until(() -> !ContentServer.records("tokens").isEmpty()));
        JSONObject token = ContentServer.records("tokens").get(0);
        assertEquals("cid-42", token.getString("cid"));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(YtService.class.getName(), service.getComponent().getClassName());
        assertEquals("start_bind", service.getAction());
        assertEquals("getui_bg", service.getStringExtra("tig"));
    }
}
