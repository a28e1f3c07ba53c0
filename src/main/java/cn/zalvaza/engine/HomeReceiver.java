/*
 * Handles a broadcast that a task was removed from the recent-tasks list. When its "package" extra
 * names this app's package, it calls onTaskRemoved on the PlayerEngine singleton.
 */
package cn.zalvaza.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听应用任务从最近任务列表中移除的广播
 */

public class HomeReceiver extends BroadcastReceiver {
    private static final String CHINA_RADIO_PACKAGE = "cn.pelsarix.chinaradio";
    private static final String TASK_REMOVED_ACTION = "lenovo.intent.action.TASK_REMOVED_FROM_RECENT";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; the constant is the receiver of equals, so a null action does
        // not throw.
        if (TASK_REMOVED_ACTION.equals(intent.getAction())) {
            // 只处理本应用包名
            if (CHINA_RADIO_PACKAGE.equals(intent.getStringExtra("package"))) {
                PlayerEngine.getInstance().onTaskRemoved();
            }
        }
    }
}
