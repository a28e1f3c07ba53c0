package cn.pelsarix.chinaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.soltetro.utils.GeTuiData;
import cn.soltetro.utils.YtService;

/**
 * The delayed push starts: the push alarm's broadcast starts the push service twice, simulate then
 * push; the Umeng alarm's broadcast hands its push message to the service.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDelayTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theDelayedPushBroadcastStartsThePushService() {
        Phone.broadcast(new Intent(app, PushDelayReceiver.class).setAction("android.intent.action.soltetro.Delay_PUSH"));
        Phone.pass(100);
        Intent simulate = shadowOf(app).getNextStartedService();
        assertEquals(YtService.class.getName(), simulate.getComponent().getClassName());
        assertEquals("start_simulate", simulate.getAction());
        assertEquals("push", simulate.getStringExtra("tig"));
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(YtService.class.getName(), push.getComponent().getClassName());
        assertEquals("start_push", push.getAction());
    }

    @Test
    public void theDelayedUmengBroadcastHandsItsPushToTheService() {
        GeTuiData push = new GeTuiData();
        push.taskid = "t9";
        Phone.broadcast(new Intent(app, UmengDelayReceiver.class).setAction("android.intent.action.soltetro.Delay_UMENG")
                .putExtra("GeTuiData", push));
        Intent umeng = shadowOf(app).getNextStartedService();
        assertEquals(YtService.class.getName(), umeng.getComponent().getClassName());
        assertEquals("start_umeng", umeng.getAction());
        assertEquals("getui", umeng.getStringExtra("tig"));
        assertEquals("t9", ((GeTuiData) umeng.getSerializableExtra("GeTuiData")).taskid);
    }

    @Test
    public void anotherActionStartsNothing() {
        Phone.broadcast(new Intent(app, PushDelayReceiver.class).setAction("android.intent.action.soltetro.OTHER"));
        Phone.pass(100);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
