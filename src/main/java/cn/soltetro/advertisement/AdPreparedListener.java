/*
 * Runs when the video is ready. Only then does the click view start reacting to taps, the duration
 * in milliseconds is posted as message 198764 to begin the skip countdown, and the playback
 * listener is told.
 */
package cn.soltetro.advertisement;

import android.media.MediaPlayer;
import android.os.Message;

class AdPreparedListener implements MediaPlayer.OnPreparedListener{
    final AdManager adView;

    AdPreparedListener(AdManager adView){
        this.adView =adView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        adView.clickView.setOnClickListener(new AdVideoClickListener(this));

        int duration = adView.videoView.getDuration();
        Message.obtain(adView.handler, 198764, duration, 0).sendToTarget();
        if(adView.clickListener != null){
            adView.clickListener.onPrepared();
        }
    }
}
