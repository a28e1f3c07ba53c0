/*
 * Drives the ad display on the Handler's thread from messages posted by AdCacheManager, the media
 * listeners and itself. A loaded file is shown as video or image unless the load callback takes
 * over, and a failure forwards its text. 198763 ends the ad, 198764 starts the skip countdown, and
 * 198765 refreshes it each second.
 */
package cn.soltetro.advertisement;

import android.os.Handler;
import android.os.Message;

class AdMessageHandler extends Handler {
    final AdManager adView;

    AdMessageHandler(AdManager adView){
        this.adView =adView;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean couldDisplay = true;
        switch (msg.what) {
            case AdCacheManager.MSG_AD_LOADED:
                if (adView.loadListener != null) {
                    // obj holds the cached path; a true answer suppresses the built-in display.
                    couldDisplay = !adView.loadListener.shouldOverrideDisplay(msg.obj.toString());
                }

                if (couldDisplay) {
                    if (msg.arg1 ==2){
                        adView.showFromPath(msg.obj.toString());
                    } else if(msg.arg1 ==1) {
                        adView.loadImage(msg.obj.toString());
                    }
                }
                break;
            case AdCacheManager.MSG_AD_FAILED:
                if (adView.loadListener != null) {
                    adView.loadListener.onLoadFailed(msg.obj.toString());
                }
                break;
            // Notifies the show listener before destroy() releases the ad. A playback error is
            // reported by AdErrorListener when it happens.
            case 198763: // 结束广告展示
                if (adView.showListener != null) {
                    adView.showListener.onDismiss();
                }
                adView.destroy();
                break;

            case 198764: // 视频准备完成，arg1为时长(毫秒)
                int duration =msg.arg1;
                // The duration arrives in milliseconds and is truncated to seconds: 15500 ms gives
                // 15.
                adView.show_countdown =duration/1000;
                if (adView.timerText != null) {
                    adView.timerText.setText("  " + adView.show_countdown+ "  跳过广告");
                    adView.handler.sendEmptyMessage(198765);
                }
                break;
            case 198765: // 每秒刷新倒计时
                if(adView.timerText != null){
                    // Elapsed seconds come from the playback position, not from counting ticks, so
                    // the label follows the video itself.
                    int i = adView.videoView.getCurrentPosition() / 1000;

                    if (adView.clickListener != null) {
                        adView.clickListener.onProgress(i);
                    }
                    // Keeps ticking while at least 0 seconds remain; with a countdown of 15,
                    // position 16 s ends the loop.
                    if(adView.show_countdown - i >-1) {
                        adView.timerText.setText("  " + (adView.show_countdown - i) + "  跳过广告");
                        adView.handler.sendEmptyMessageDelayed(198765, 1000);
                    }
                }
                break;
        }
    }
}
