/*
 * MediaPlayer error callback: notifies the playback listener, then posts 198763 after show_time,
 * which AdMessageHandler turns into onDismiss and destroy.
 */
package cn.soltetro.advertisement;

import android.media.MediaPlayer;

class AdErrorListener implements MediaPlayer.OnErrorListener {
    final AdManager adView;

    AdErrorListener(AdManager adView) {
        this.adView = adView;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (adView.clickListener != null) {
            adView.clickListener.onPlaybackError();
        }
        // 播放出错时延迟结束广告展示
        adView.handler.sendEmptyMessageDelayed(198763, adView.show_time);
        // Returning false also lets MediaPlayer call the completion listener.
        return false;
    }
}
