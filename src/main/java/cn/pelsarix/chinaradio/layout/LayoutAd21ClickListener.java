/*
 * Forwards taps on a LayoutRecomAd21 row to the data's OnClick, reading the row's data at tap time
 * and doing nothing while it is null.
 */
package cn.pelsarix.chinaradio.layout;

import android.view.View;

import cn.soltetro.protocol.RecomBaseData;

class LayoutAd21ClickListener implements View.OnClickListener {
    final LayoutRecomAd21 owner;

    LayoutAd21ClickListener(LayoutRecomAd21 layoutrecomad21) {
        this.owner = layoutrecomad21;
    }

    @Override
    public void onClick(View view) {
        RecomBaseData recomData = owner.data;
        if (recomData != null)
            recomData.OnClick(view);
    }
}
