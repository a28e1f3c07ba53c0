/*
 * Handler that passes every message to the static PlayServer.handleServerMessage with a third
 * argument of 0, while SecondaryMessageHandler passes 1.
 */
package cn.zalvaza.engine;

import android.os.Handler;
import android.os.Message;

/**
 * PlayServer 的消息 Handler
 */
class ServerMessageHandler extends Handler {
    final PlayServer server;

    ServerMessageHandler(PlayServer server) {
        this.server = server;
    }

    @Override
    public void handleMessage(Message msg) {
        PlayServer.handleServerMessage(this.server, msg, 0);
    }
}
