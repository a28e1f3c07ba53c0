/*
 * Holds one alarm row: the wake time, the repeat days, the station address to play, and optional
 * recording and stop-after-interval settings. Rows are read through readFromCursor using the
 * column positions fixed in AlarmColumns, which follow the ALARM_QUERY_COLUMNS projection order.
 * Only the id crosses a Parcel. The Parcel constructor then rescans the alarms cursor for that id
 * to rebuild the other fields, so a parcelled alarm reflects the database as it is when the Parcel
 * is read.
 */
package cn.pelsarix.chinaradio.alarm;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import cn.pelsarix.chinaradio.R;

import java.util.Calendar;

public final class Alarm implements Parcelable {
    // Public fields
    public int id;
    public boolean enabled;
    public boolean recordEnabled;
    public boolean intervalEnabled;
    public int hour;
    public int minutes;
    public DaysOfWeek daysOfWeek;
    public long time;         // 闹钟
    public String message;
    public String address;    // 电台地址
    public int intervalHour;      // стоп по времени час
    public int intervalMinutes;  // стоп по времени минута

    /**
     * Expects the cursor to be positioned on a row of the ALARM_QUERY_COLUMNS projection, since
     * readFromCursor reads by fixed index.
     */
    public Alarm(Cursor c) {
        id = c.getInt(AlarmColumns.COL_ID_INDEX);
        readFromCursor(c);
    }

    public Alarm(Parcel p, Context context) {
        id = p.readInt();

        // With no context, no cursor or no matching row, only id is filled and the other fields
        // keep their defaults, so daysOfWeek stays null and time stays 0.
        if (context == null) return;

        final Cursor cr = AlarmUtils.getAlarmsCursor(context.getContentResolver());
        if (cr == null) return;

        if (cr.moveToFirst()) {
            do {
                int alarm_id = cr.getInt(AlarmColumns.COL_ID_INDEX);
                if (alarm_id == id) {
                    readFromCursor(cr);
                    break;
                }
            } while (cr.moveToNext());
        }
        // Reached after both the found and the not-found scans, so the cursor is closed either
        // way.
        cr.close();

    }

    /**
     * Falls back to the default_label string resource when message is null or has length 0.
     */
    public String getLabel(Context ctx) {
        if (message == null || message.length() == 0) return ctx.getString(R.string.default_label);

        return message;
    }

    public void readFromCursor(Cursor c) {
        enabled = c.getInt(AlarmColumns.COL_ENABLED_INDEX) == 1;
        // Each flag is true only when the stored integer is exactly 1.
        recordEnabled = c.getInt(AlarmColumns.COL_ENABLED_RECORD) == 1;
        intervalEnabled = c.getInt(AlarmColumns.COL_ENABLED_INTERVAL_INDEX) == 1;
        hour = c.getInt(AlarmColumns.COL_HOUR_INDEX);
        minutes = c.getInt(AlarmColumns.COL_MINUTES_INDEX);
        daysOfWeek = new DaysOfWeek(c.getInt(AlarmColumns.COL_DAYS_OF_WEEK_INDEX));
        time = c.getLong(AlarmColumns.COL_ALARM_TIME_INDEX);
        message = c.getString(AlarmColumns.COL_MESSAGE_INDEX);
        address = c.getString(AlarmColumns.COL_ADDRESS_INDEX);
        intervalHour = c.getInt(AlarmColumns.COL_IHOUR_INDEX);
        intervalMinutes = c.getInt(AlarmColumns.COL_IMINUTES_INDEX);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the id; the matching Parcel constructor reads it back and reloads the rest from
     * the provider.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
    }

    public static class AlarmColumns implements BaseColumns {

        /**
         * The authority here matches the one AlarmProvider registers in its URI matcher.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://cn.pelsarix.chinaradio2/alarm");

        /**
         * Hour and minutes both sort ascending, so alarms list earliest time of day first.
         */
        public static final String
                DEFAULT_SORT_ORDER = "hour, minutes ASC",
                WHERE_ENABLED = "enabled=1";

        public static final String
                HOUR = "hour",
                MINUTES = "minutes",
                DAYS_OF_WEEK = "daysofweek",
                ALARM_TIME = "alarmtime",
                ENABLED = "enabled",
                MESSAGE = "message",
                ADDRESS = "address",  // 地址
                IHOUR = "ihour",  // интервальный список
                IMINUTES = "iminutes",  // интервальный список
                ENABLED_INTERVAL = "enabledinterval",  // интервальный список
                RECORDENABLED = "enabledrecord";  // 是否录音

        static final String[] ALARM_QUERY_COLUMNS = {
                _ID, HOUR, MINUTES, DAYS_OF_WEEK, ALARM_TIME, ENABLED, MESSAGE, ADDRESS, IHOUR, IMINUTES,
                ENABLED_INTERVAL, RECORDENABLED
        };


        /**
         * Each index is the position of its column in ALARM_QUERY_COLUMNS; for example ENABLED is
         * sixth there, hence COL_ENABLED_INDEX = 5. Reordering the projection requires renumbering
         * these.
         */
        public static final int
                COL_ID_INDEX = 0,
                COL_HOUR_INDEX = 1,
                COL_MINUTES_INDEX = 2,
                COL_DAYS_OF_WEEK_INDEX = 3,
                COL_ALARM_TIME_INDEX = 4,
                COL_ENABLED_INDEX = 5,
                COL_MESSAGE_INDEX = 6,
                COL_ADDRESS_INDEX = 7,
                COL_IHOUR_INDEX = 8,
                COL_IMINUTES_INDEX = 9,
                COL_ENABLED_INTERVAL_INDEX = 10,
                COL_ENABLED_RECORD = 11;
    }

    /**
     * Builds an alarm with no row yet, preset to the current hour and minute (14:37 if created
     * then), with the stop interval preset to the same values.
     */
    public Alarm() {
        id = -1;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minutes =  calendar.get(Calendar.MINUTE);
        daysOfWeek = new DaysOfWeek(0);

        intervalHour = calendar.get(Calendar.HOUR_OF_DAY);
        intervalMinutes =  calendar.get(Calendar.MINUTE);
    }
}
