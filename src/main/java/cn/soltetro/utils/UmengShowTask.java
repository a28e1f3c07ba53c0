/*
 * Runnable that first tries uMengShow.sendIfOnline for one UmengData item. If that returns false,
 * it adds the item to the cached list, saves the list and schedules an alarm with 300. A null
 * context or null data is skipped.
 */
package cn.soltetro.utils;

import android.content.Context;

import cn.soltetro.protocol.UmengData;

import java.util.ArrayList;

class UmengShowTask implements Runnable {
    final uMengShow umengShow;
    final Context context;
    final UmengData data;

    UmengShowTask(uMengShow umengShow, Context context, UmengData data) {
        this.umengShow = umengShow;
        this.context = context;
        this.data = data;
    }

    @Override
    public void run() {
        // Any exception during sending or caching is caught, and the run ends with no further
        // step.
        try {
            if (context != null && data != null) {
                if (umengShow.sendIfOnline(context, data))
                    return;
                ArrayList<UmengData> list = umengShow.loadCache();
                list.add(data);
                umengShow.saveCache(list);
                umengShow.scheduleAlarm(300);
            }
        } catch (Exception e) {
        }
    }
}
