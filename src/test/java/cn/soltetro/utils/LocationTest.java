package cn.soltetro.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.pelsarix.chinaradio.Phone;
import cn.soltetro.bean.LocationItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone's location (LocationManager2, msg 800) and the chosen city with its history. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Message> got = new ArrayList<>();

    private LocationItem locate() {
        new LocationManager2(app, new Handler(Looper.getMainLooper(), m -> got.add(Message.obtain(m)))).start();
        Phone.until(() -> !got.isEmpty());
        assertEquals(LocationManager2.MSG_WHAT, got.get(0).what);
        assertEquals(LocationManager2.RESULT_OK, got.get(0).arg1);
        return (LocationItem) got.get(0).getData().getSerializable("locationitem");
    }

    @Test
    public void aNetworkFixReachesTheHandler() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(system).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        LocationItem item = locate();
        assertEquals(161, item.getLocType());
        assertEquals(31.23, item.getLatitude(), 1e-6);
        assertEquals(121.47, item.getLongitude(), 1e-6);
    }

    @Test
    public void aChosenCityIsStoredWithItsProvinceAddedToTheHistoryAndAnnounced() {
        assertArrayEquals(new String[] {"北京", "", ""}, CityLocationUtils.getLocationHistory(app));
        CityLocationUtils.setCity("苏州");
        assertEquals("苏州", CityLocationUtils.getCity());
        assertEquals("江苏", CityLocationUtils.getProvince());
        assertEquals(CityLocationUtils.ACTION_LOCATION_CHANGE, shadowOf(app).getBroadcastIntents().get(0).getAction());

        for (String city : new String[] {"杭州", "广州", "杭州"}) {
            CityLocationUtils.setCity(city);
        }
        assertArrayEquals(new String[] {"杭州", "广州", "苏州"}, CityLocationUtils.getLocationHistory(app));
        CityLocationUtils.setCity("成都");
        assertArrayEquals(new String[] {"成都", "杭州", "广州"}, CityLocationUtils.getLocationHistory(app));
        CityLocationUtils.setCity("成都");
        assertArrayEquals(new String[] {"成都", "杭州", "广州"}, CityLocationUtils.getLocationHistory(app));
        assertEquals("四川", CityLocationUtils.getProvince());
        assertEquals(6, shadowOf(app).getBroadcastIntents().size());
    }
}
