/*
 * Handles the alarm alert broadcast. It ignores any other action, rebuilds the alarm from the
 * parcelled bytes in intent.extra.alarm_raw, and rereads the current row from the provider by id.
 * A non-repeating alarm is then disabled; otherwise the next alarm is scheduled through
 * AlarmUtils. When the row's station address resolves to a radio item, it may queue a delayed
 * recording message and set the player's stop timer, then starts the launch activity with the
 * station as playback data.
 */
package cn.pelsarix.chinaradio.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcel;

import cn.soltetro.protocol.RadioListData;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.bean.RadioItemBean;
import cn.zalvaza.engine.PlayerEngine;

import com.kobais.common.Tool;

/** Receives the alarm alert broadcast and starts playing the alarm's station. */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Tool.logger().log("manactivity", "onReceive");
        // Fills the application's static context only when it is still null, so an existing one is
        // kept.
        if (SolteTroApplication.mContext == null) SolteTroApplication.mContext = context;

        CommUtils.initAppState(context);

        String action = intent.getAction();

        if (!"cn.pelsarix.chinaradio.alarm.ALARM_ALERT".equals(action))
        {
            Tool.logger().log("Unknown intent: " + intent.getAction());
            return;
        }


        if (SolteTroApplication.mContext == null) SolteTroApplication.mContext = context;

        Tool.logger().log("intent action: " + intent.getAction());

        Alarm alarm = null;
        byte[] data = intent.getByteArrayExtra("intent.extra.alarm_raw");
        if (data != null) {
            Parcel in = Parcel.obtain();

            // unmarshall leaves the read position at the end of the data, so resetting it to 0 is
            // needed before the Alarm constructor reads the id.
            in.unmarshall(data, 0, data.length);
            in.setDataPosition(0);

            alarm = new Alarm(in, context);

            in.recycle();

            Tool.logger().log("soltetro: alarm.time " + alarm.time);
        }

        // Without alarm bytes the next alarm is still scheduled before returning.
        if (alarm == null)
        {
            Tool.logger().log("soltetro", "Failed to parse the alarm from the intent");

            AlarmUtils.setNextAlarm(context);
            return;
        }

        // The row is reread here, so the address and flags stored now are the ones that take
        // effect.
        Alarm curA = AlarmUtils.getAlarm(context.getContentResolver(), alarm.id);

        // disable a non-repeating alarm, otherwise schedule the next one
        if (curA != null && curA.daysOfWeek != null && !curA.daysOfWeek.isRepeating()) {
            AlarmUtils.disableAlarm(SolteTroApplication.mContext, curA.id);
        }
        else
        {
            // Also reached when the row no longer exists, so scheduling still moves on to the next
            // alarm.
            AlarmUtils.setNextAlarm(context);
        }

        if (curA != null)
        {
            RadioItemBean rii = AlarmHelper.getRadioByAddress(curA.address);
            if (rii != null)
            {
                Tool.logger().log("定时播放电台：" + rii.ChannelName);
                PlayerEngine radio = PlayerEngine.getInstance();

                Tool.logger().log("manactivity", "alarm receiver");

                if (CommUtils.isSdCardMounted())
                {
                    if (curA.recordEnabled)
                    {
                        Tool.logger().log("定时播放录音标记：" + curA.recordEnabled);

                        // Posts ALARM_WHAT to the handler 1000 ms later; this happens only when
                        // external storage is mounted and recording is enabled.
                        delayHandler.sendEmptyMessageDelayed(ALARM_WHAT, 1000);
                    }
                }
                else
                {
                    Tool.toaster().show(R.string.no_sdcard_or_size);
                }

                if (curA.intervalEnabled)
                {
                    Tool.logger().log("定时播放停止标记：" + curA.intervalEnabled);

                    Tool.logger().log("定时播放停止时间：" + curA.intervalHour + ":" + curA.intervalMinutes);

                    // Passes the interval as a count of seconds: 1 hour 30 minutes gives 3600 +
                    // 1800 = 5400.
                    radio.setStopTimer((long) (curA.intervalHour * 60 * 60 + curA.intervalMinutes * 60));
                }

                RadioListData lstData = RadioListData.createListData(rii.convert2RadioData());
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
                // non-activity context; CLEAR_TOP brings an existing instance of the launch
                // activity forward instead of stacking another.
                Intent startIntent = new Intent(context, ActivityNavigator.getLaunchModeClass(context));
                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startIntent.putExtra("StartPlayActivity", true);
                startIntent.putExtra("isSubscribe", true);
                startIntent.putExtra("StartPlayData", lstData);
                context.startActivity(startIntent);
            }
        }
    }

    /**
     * Message code posted to delayHandler for the delayed recording step.
     */
    private final int ALARM_WHAT = 1001;
    private Handler delayHandler = new AlarmHandler(this);
}
