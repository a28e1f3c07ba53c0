/*
 * On receiving its broadcast, runs AlarmUtils.initAlarms with the context first and only then
 * schedules the next alarm with setNextAlarm.
 */
package cn.pelsarix.chinaradio.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmInitReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmUtils.initAlarms(context);
        // Set the next alarm
        AlarmUtils.setNextAlarm(context);
    }
}
