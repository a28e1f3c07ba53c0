/*
 * Stand-in for the OnAir event collector SDK, written from this app's calls: no collector server
 * here, so the events go nowhere.
 */
package app.task;

import android.content.Context;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OnAirCollector {

    public static void init(Context context, String appCode, String companyId) {
    }

    public static String formatTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static void sendEvent(JSONObject event) {
    }
}
