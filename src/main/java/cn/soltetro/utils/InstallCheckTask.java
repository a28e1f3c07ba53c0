/*
 * Timer task that, on each run, starts a new ContextCheckThread reading this task's receiver.
 */
package cn.soltetro.utils;

import java.util.TimerTask;

class InstallCheckTask extends TimerTask {
    final InstallReceiver receiver;
    InstallCheckTask(InstallReceiver e) {
        receiver = e;
    }
    public void run(){
        new ContextCheckThread(this).start();
    }
}
