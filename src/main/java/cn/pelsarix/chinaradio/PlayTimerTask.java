/*
 * Each timer tick sends a new message with code 2001 to PlayActivity's playHandler, and skips the
 * send once that handler is null.
 */
package cn.pelsarix.chinaradio;

import android.os.Message;

import java.util.TimerTask;

class PlayTimerTask extends TimerTask {
    final PlayActivity activity;

    PlayTimerTask(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 2001;
        if (this.activity.playHandler != null) {
            this.activity.playHandler.sendMessage(message);
        }
    }
}
