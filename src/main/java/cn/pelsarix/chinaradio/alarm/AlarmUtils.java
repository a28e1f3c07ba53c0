package cn.pelsarix.chinaradio.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Parcel;

import com.kobais.common.Tool;

import java.util.Calendar;

/**
 * 闹钟表的读写与排程：任何时候只向 AlarmManager 登记最近要响的一个闹钟，
 * 到时广播 ALARM_ALERT 给 AlarmReceiver，附带序列化的 Alarm。
 */
public class AlarmUtils {
    public static final String ALARM_ALERT_ACTION = "cn.pelsarix.chinaradio.alarm.ALARM_ALERT";
    public static final String ALARM_RAW_DATA = "intent.extra.alarm_raw";

    public static Cursor getAlarmsCursor(ContentResolver cr) {
        return cr.query(Alarm.AlarmColumns.CONTENT_URI, Alarm.AlarmColumns.ALARM_QUERY_COLUMNS,
                null, null, Alarm.AlarmColumns.DEFAULT_SORT_ORDER);
    }

    /** 按 id 读一个闹钟，已删除时为 null */
    public static Alarm getAlarm(ContentResolver cr, int id) {
        Cursor c = cr.query(ContentUris.withAppendedId(Alarm.AlarmColumns.CONTENT_URI, id),
                Alarm.AlarmColumns.ALARM_QUERY_COLUMNS, null, null, null);
        Alarm alarm = null;
        if (c != null) {
            if (c.moveToFirst()) {
                alarm = new Alarm(c);
            }
            c.close();
        }
        return alarm;
    }

    /** 开机或改了时间后：错过的单次闹钟关掉，重复的闹钟重算下次响的时间 */
    public static void initAlarms(Context context) {
        ContentResolver cr = context.getContentResolver();
        Cursor c = getAlarmsCursor(cr);
        if (c == null) {
            return;
        }
        long now = System.currentTimeMillis();
        while (c.moveToNext()) {
            Alarm alarm = new Alarm(c);
            if (!alarm.enabled) {
                continue;
            }
            ContentValues values = new ContentValues();
            if (alarm.daysOfWeek.isRepeating()) {
                values.put(Alarm.AlarmColumns.ALARM_TIME, calculateAlarm(alarm));
            } else if (alarm.time < now) {
                values.put(Alarm.AlarmColumns.ENABLED, 0);
            } else {
                continue;
            }
            cr.update(ContentUris.withAppendedId(Alarm.AlarmColumns.CONTENT_URI, alarm.id), values, null, null);
        }
        c.close();
    }

    public static void disableAlarm(Context context, int id) {
        ContentValues values = new ContentValues();
        values.put(Alarm.AlarmColumns.ENABLED, 0);
        context.getContentResolver().update(ContentUris.withAppendedId(Alarm.AlarmColumns.CONTENT_URI, id),
                values, null, null);
        setNextAlarm(context);
    }

    /** 向 AlarmManager 登记最近要响的闹钟；没有时取消登记 */
    public static void setNextAlarm(Context context) {
        Alarm next = null;
        long nextTime = Long.MAX_VALUE;
        long now = System.currentTimeMillis();
        Cursor c = getAlarmsCursor(context.getContentResolver());
        if (c != null) {
            while (c.moveToNext()) {
                Alarm alarm = new Alarm(c);
                long time = alarm.daysOfWeek.isRepeating() ? calculateAlarm(alarm) : alarm.time;
                if (alarm.enabled && time >= now && time < nextTime) {
                    next = alarm;
                    nextTime = time;
                }
            }
            c.close();
        }
        Intent intent = new Intent(ALARM_ALERT_ACTION);
        intent.setClass(context, AlarmReceiver.class);
        if (next != null) {
            Parcel out = Parcel.obtain();
            next.writeToParcel(out, 0);
            intent.putExtra(ALARM_RAW_DATA, out.marshall());
            out.recycle();
        }
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (next == null) {
            am.cancel(sender);
        } else {
            Tool.logger().log("AlarmUtils setNextAlarm id " + next.id + " at " + nextTime);
            am.set(AlarmManager.RTC_WAKEUP, nextTime, sender);
        }
    }

    /** 重复闹钟下次响的时间 */
    static long calculateAlarm(Alarm alarm) {
        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis();
        c.set(Calendar.HOUR_OF_DAY, alarm.hour);
        c.set(Calendar.MINUTE, alarm.minutes);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.getTimeInMillis() <= now) {
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        int addDays = alarm.daysOfWeek.getNextAlarm(c);
        if (addDays > 0) {
            c.add(Calendar.DAY_OF_WEEK, addDays);
        }
        return c.getTimeInMillis();
    }
}
