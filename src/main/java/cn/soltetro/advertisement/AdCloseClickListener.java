/*
 * Close-button click handler that only calls scheduleCountdown on the AdManager it was built with.
 */
package cn.soltetro.advertisement;

import android.view.View;

class AdCloseClickListener implements View.OnClickListener {
    final AdManager adView;

    AdCloseClickListener(AdManager adView) {
        this.adView =adView;
    }

    @Override
    public void onClick(View v) {
        adView.scheduleCountdown();
    }
}
