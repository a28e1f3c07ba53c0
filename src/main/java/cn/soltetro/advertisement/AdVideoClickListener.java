/*
 * Tap handler installed on the click view once the video is prepared. It reaches the AdManager
 * through the prepared listener, forwards the tap to the playback listener if one is set, then
 * calls scheduleCountdown.
 */
package cn.soltetro.advertisement;

import android.view.View;

class AdVideoClickListener implements View.OnClickListener {
    final AdPreparedListener adPreparedListener;

    AdVideoClickListener(AdPreparedListener adPreparedListener) {
        this.adPreparedListener = adPreparedListener;
    }

    @Override
    public void onClick(View v) {
        if( adPreparedListener.adView.clickListener != null){
            adPreparedListener.adView.clickListener.onViewClicked(v);
        }
        adPreparedListener.adView.scheduleCountdown();
    }
}
