/*
 * Timer task that posts a message with code 2001 to the play-state fragment's handler each time it
 * runs.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Message;

import java.util.TimerTask;

class DelayedMessageTask extends TimerTask {
    final PlayStateFragment host;

    DelayedMessageTask(PlayStateFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 2001;
        // Nothing is sent while the handler is null.
        if (host.handler != null) {
            host.handler.sendMessage(msg);
        }
    }
}
