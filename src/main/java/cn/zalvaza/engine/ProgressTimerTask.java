/*
 * TimerTask that adds 10 to the server's progressCounter on each run and wraps it to 0 once it
 * passes 300.
 */
package cn.zalvaza.engine;

import java.util.TimerTask;

/**
 * PlayServer 的进度计时任务，计数超过 300 后归零
 */
class ProgressTimerTask extends TimerTask {
    final PlayServer server;

    ProgressTimerTask(PlayServer server) {
        this.server = server;
    }

    @Override
    public void run() {
        this.server.progressCounter += 10;
        if (this.server.progressCounter > 300) {
            this.server.progressCounter = 0;
        }
    }
}
