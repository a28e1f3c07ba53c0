package cn.pelsarix.chinaradio.database;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final MessageManager manager;

    MessageHandler(MessageManager controller) {
        super();
        this.manager = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10013:
            case 10015:
                this.manager.loadNewMessages();
                this.manager.refreshUnreadState();
                break;
            case 10014:
                this.manager.refreshUnreadState();
                break;
        }
    }
}
