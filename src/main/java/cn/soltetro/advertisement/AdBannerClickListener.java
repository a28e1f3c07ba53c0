/*
 * Click handler for the ad banner: forwards the tap to the AdManager's show listener when one is
 * set, then calls scheduleCountdown.
 */
package cn.soltetro.advertisement;

import android.view.View;

class AdBannerClickListener implements View.OnClickListener {
    final AdManager adView;

    AdBannerClickListener(AdManager adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        if( adView.showListener!= null){
            adView.showListener.onClick(v);
        }
        adView.scheduleCountdown();
    }
}
