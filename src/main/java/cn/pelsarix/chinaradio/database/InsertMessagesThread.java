package cn.pelsarix.chinaradio.database;

import cn.pelsarix.chinaradio.bean.SystemMsgBean;

import java.util.ArrayList;

class InsertMessagesThread extends Thread {
    final MessageManager manager;
    final ArrayList messages;

    InsertMessagesThread(MessageManager controller,
                         ArrayList newMsgList) {
        super();
        this.manager = controller;
        this.messages = newMsgList;
    }

    @Override
    public void run() {
        for (int i = 0; i < this.messages.size(); i++) {
            SystemMsgBean msg = (SystemMsgBean) this.messages.get(i);
            boolean has = this.manager.hasMessage(msg.id);
            if (!has) {
                this.manager.insertMessage(msg);
            }
        }
    }
}
