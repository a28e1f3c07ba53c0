/*
 * Timer tick that posts an empty message with what 1 to the article audio fragment's handler, so
 * each tick is handled on that handler's thread instead of the timer thread.
 */
package cn.pelsarix.chinaradio.fragment;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final ArticleAudioFragment fragment;

    CountdownTask(ArticleAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(1);
    }
}
