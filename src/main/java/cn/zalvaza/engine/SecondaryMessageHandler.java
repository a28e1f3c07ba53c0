/*
 * Handler that passes every message to the static PlayServer.handleServerMessage with a third
 * argument of 1; ServerMessageHandler passes 0, so one method serves both.
 */
package cn.zalvaza.engine;

import android.os.Handler;
import android.os.Message;

/**
 * PlayServer 的消息 Handler
 */
class SecondaryMessageHandler extends Handler {
    final PlayServer server;

    SecondaryMessageHandler(PlayServer server) {
        this.server = server;
    }

    @Override
    public void handleMessage(Message msg) {
        PlayServer.handleServerMessage(this.server, msg, 1);
    }
}
