/*
 * MediaPlayer completion callback that calls scheduleCountdown on its AdManager when the video
 * finishes playing.
 */
package cn.soltetro.advertisement;

import android.media.MediaPlayer;

class AdCompletionListener implements MediaPlayer.OnCompletionListener {
    final AdManager adView;

    AdCompletionListener(AdManager adView) {
        this.adView = adView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        adView.scheduleCountdown();
    }
}
