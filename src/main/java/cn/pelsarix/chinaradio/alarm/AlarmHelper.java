package cn.pelsarix.chinaradio.alarm;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.RadioData;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.SerializationUtils;
import cn.zalvaza.bean.RadioItemBean;
import cn.zalvaza.engine.PlayerEngine;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * 节目预约：在节目开始时响一次的闹钟，到时播放它的电台。闹钟的 address 是电台 id，
 * message 是节目名；电台的名称和播放地址另存在 alarmRadios.dat，闹钟响时由 getRadioByAddress 取回。
 * 状态：-1 没有预约，1 预约已关闭，2 已预约。
 */
public class AlarmHelper {

    public static void addAlarm(Context context, String channelName, String programName, String startTime,
                                String id, String url, String date) {
        RadioItemBean radio = new RadioItemBean();
        radio.ChannelId = id;
        radio.ChannelName = channelName;
        radio.ChannelUrl = url;
        HashMap<String, RadioItemBean> radios = loadRadios();
        radios.put(id, radio);
        SerializationUtils.writeFile(radios, radiosFile());

        long time = parseTime(date, startTime);
        Alarm alarm = findAlarm(context, id, time);
        ContentValues values = new ContentValues();
        values.put(Alarm.AlarmColumns.ENABLED, 1);
        if (alarm != null) {
            context.getContentResolver().update(ContentUris.withAppendedId(Alarm.AlarmColumns.CONTENT_URI, alarm.id),
                    values, null, null);
        } else {
            String[] hm = startTime.split(":");
            values.put(Alarm.AlarmColumns.HOUR, Integer.parseInt(hm[0].trim()));
            values.put(Alarm.AlarmColumns.MINUTES, Integer.parseInt(hm[1].trim()));
            values.put(Alarm.AlarmColumns.DAYS_OF_WEEK, 0);
            values.put(Alarm.AlarmColumns.ALARM_TIME, time);
            values.put(Alarm.AlarmColumns.MESSAGE, programName);
            values.put(Alarm.AlarmColumns.ADDRESS, id);
            values.put(Alarm.AlarmColumns.IHOUR, 0);
            values.put(Alarm.AlarmColumns.IMINUTES, 0);
            values.put(Alarm.AlarmColumns.ENABLED_INTERVAL, 0);
            values.put(Alarm.AlarmColumns.RECORDENABLED, 0);
            context.getContentResolver().insert(Alarm.AlarmColumns.CONTENT_URI, values);
        }
        AlarmUtils.setNextAlarm(context);
    }

    public static int getSubscribeState(Context context, String id, String startTime, String date) {
        Alarm alarm = findAlarm(context, id, parseTime(date, startTime));
        if (alarm == null) {
            return -1;
        }
        return alarm.enabled ? 2 : 1;
    }

    /** 已预约的取消，没有预约或已关闭的预约上（电台取当前播放的） */
    public static void toggleAlarm(Context context, String id, String startTime, String date) {
        Alarm alarm = findAlarm(context, id, parseTime(date, startTime));
        if (alarm != null && alarm.enabled) {
            AlarmUtils.disableAlarm(context, alarm.id);
            return;
        }
        RadioItemBean radio = getRadioByAddress(id);
        addAlarm(context, radio == null ? "" : radio.ChannelName, "", startTime, id,
                radio == null ? "" : radio.ChannelUrl, date);
    }

    /** 闹钟 address 对应的电台：先查预约时存下的，再看当前播放的是不是它 */
    public static RadioItemBean getRadioByAddress(String address) {
        RadioItemBean radio = loadRadios().get(address);
        GeneralBaseData cur = PlayerEngine.getInstance().getCurPlayData();
        if (radio == null && cur instanceof RadioData && cur.id.equals(address)) {
            radio = new RadioItemBean();
            radio.ChannelId = cur.id;
            radio.ChannelName = cur.name;
            radio.ChannelUrl = cur.url;
            radio.ChannelLogo = cur.logo;
        }
        return radio;
    }

    private static Alarm findAlarm(Context context, String id, long time) {
        Cursor c = context.getContentResolver().query(Alarm.AlarmColumns.CONTENT_URI,
                Alarm.AlarmColumns.ALARM_QUERY_COLUMNS,
                Alarm.AlarmColumns.ADDRESS + "=? AND " + Alarm.AlarmColumns.ALARM_TIME + "=?",
                new String[]{id, String.valueOf(time)}, null);
        Alarm alarm = null;
        if (c != null) {
            if (c.moveToFirst()) {
                alarm = new Alarm(c);
            }
            c.close();
        }
        return alarm;
    }

    private static long parseTime(String date, String startTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date + " " + startTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String radiosFile() {
        return FileUtils.getDataPath() + "alarmRadios.dat";
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, RadioItemBean> loadRadios() {
        Object o = SerializationUtils.readFile(radiosFile());
        return o instanceof HashMap ? (HashMap<String, RadioItemBean>) o : new HashMap<String, RadioItemBean>();
    }
}
