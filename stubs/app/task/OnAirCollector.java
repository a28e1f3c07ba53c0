/*
 * Stand-in for the OnAir event collector SDK, written from this app's calls: no collector server
 * here, so the events sent after init are kept in memory.
 */
package app.task;

import android.content.Context;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OnAirCollector {
    private static String appCode;
    private static String companyId;
    private static final List<JSONObject> events = new ArrayList<JSONObject>();

    public static synchronized void init(Context context, String appCode, String companyId) {
        OnAirCollector.appCode = appCode;
        OnAirCollector.companyId = companyId;
    }

    public static String formatTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static synchronized void sendEvent(JSONObject event) {
        if (appCode != null && companyId != null && event != null) {
            events.add(event);
        }
    }

    /**
     * The events sent so far, oldest first.
     */
    public static synchronized List<JSONObject> getEvents() {
        return new ArrayList<JSONObject>(events);
    }
}
