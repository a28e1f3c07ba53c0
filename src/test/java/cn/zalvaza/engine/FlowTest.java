package cn.zalvaza.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.pelsarix.chinaradio.Phone;
import cn.soltetro.protocol.RadioListData;
import cn.soltetro.utils.AppPreferences;

/** Traffic while playing (FlowManager): counted per day and network; over the mobile limit playback stops. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlowTest.Received.class)
public class FlowTest {

    private static final double MB = 1024 * 1024;
    private final TimeZone zone = TimeZone.getDefault();

    /** The phone's count of the bytes the app has received. */
    @Implements(TrafficStats.class)
    public static class Received {
        static volatile long bytes;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return bytes;
        }
    }

    @After
    public void restoreTheClock() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void trafficWhilePlayingIsCountedByDayAndNetwork() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
        PlayerEngine engine = play(ConnectivityManager.TYPE_WIFI);
        receive(MB);
        network(ConnectivityManager.TYPE_MOBILE);
        receive(2 * MB);
        assertEquals(MB, engine.flowManager.getTotals().wifi, 0.1 * MB);
        assertEquals(2 * MB, engine.flowManager.getTotals().mobile, 0.1 * MB);

        // a day later (the phone's date moves on)
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+14:00"));
        receive(4 * MB);
        FlowManager flow = new FlowManager();
        assertEquals(4 * MB, flow.getCurDayTotals().mobile, 0.1 * MB);
        assertEquals(6 * MB, flow.getTotals().mobile, 0.1 * MB);
    }

    @Test
    public void overTheMobileLimitPlaybackStopsAndTheScreenIsTold() {
        Context app = RuntimeEnvironment.getApplication();
        AppPreferences.putBoolean(app, "setting_flow_remind", true);
        AppPreferences.putBoolean(app, "setting_flow_limit", true);
        AppPreferences.putInt(app, "setting_max_flow", 3);
        PlayerEngine engine = play(ConnectivityManager.TYPE_MOBILE);
        List<Integer> ui = new ArrayList<>();
        engine.addHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                ui.add(m.what);
            }
        }, false);
        receive(2 * MB);
        assertTrue(engine.isPlaying());
        receive(2 * MB);
        assertTrue(Phone.until(engine::isStopped));
        assertTrue(ui.contains(FlowManager.MSG_LIMIT));
    }

    private static PlayerEngine play(int network) {
        network(network);
        PlayerEngine engine = PlayerEngine.getInstance();
        engine.play(RadioListData.createListData(PlaybackTest.radio("101")), 0, RuntimeEnvironment.getApplication());
        assertTrue(Phone.until(() -> engine.getPosition() > 0));
        return engine;
    }

    /** The app receives this many bytes; the player counts them at its next second. */
    private static void receive(double bytes) {
        Received.bytes += (long) bytes;
        Phone.pass(1500);
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }
}
