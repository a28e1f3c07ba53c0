/*
 * Stand-in for the Easemob chat SDK's EMChatManager (app side), written from this app's calls:
 * there is no chat server here, so it never connects and a login reports an error.
 */
package com.easemob.chat;

import com.easemob.EMCallback;

public class EMChatManager {
    public static final int ERROR_NO_SERVER = -1;
    private static final EMChatManager instance = new EMChatManager();
    private boolean connected;

    public static EMChatManager getInstance() {
        return instance;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized void logout() {
        connected = false;
    }

    public void login(String username, String password, EMCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NO_SERVER, "no chat server");
        }
    }
}
