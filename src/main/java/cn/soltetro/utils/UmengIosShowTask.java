/*
 * Runnable that delivers one UmengData item through uMengIOSShow. When sendIfOnline returns false,
 * it appends the item to the saved cache and schedules an alarm with 300 for a later attempt. A
 * null context or null data makes it do nothing.
 */
package cn.soltetro.utils;

import android.content.Context;

import cn.soltetro.protocol.UmengData;

import java.util.ArrayList;

class UmengIosShowTask implements Runnable {
    final uMengIOSShow umengIosShow;
    final Context context;
    final UmengData data;

    UmengIosShowTask(uMengIOSShow umengIosShow, Context context, UmengData data) {
        this.umengIosShow = umengIosShow;
        this.context = context;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            if (context != null && data != null) {
                if (umengIosShow.sendIfOnline(context, data))
                    return;
                ArrayList<UmengData> list = umengIosShow.loadCache();
                // The cache is loaded, extended and written back as a whole list, so the new item
                // is kept together with earlier unsent ones.
                list.add(data);
                umengIosShow.saveCache(list);
                umengIosShow.scheduleAlarm(300);
            }
        } catch (Exception e) {
        }
    }
}
