package cn.pelsarix.chinaradio.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 每分钟、改时间或改时区时刷新时钟的显示。
 */
class TimeTickReceiver extends BroadcastReceiver {
    final DigitalClock clock;

    TimeTickReceiver(DigitalClock clock) {
        this.clock = clock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        clock.handler.post(new Runnable() {
            @Override
            public void run() {
                clock.updateTime();
            }
        });
    }
}
