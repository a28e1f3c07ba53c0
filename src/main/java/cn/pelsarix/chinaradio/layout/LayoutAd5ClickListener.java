/*
 * Forwards taps on a LayoutRecomAd5 row to the data's OnClick, reading the row's data at tap time
 * and doing nothing while it is null.
 */
package cn.pelsarix.chinaradio.layout;

import android.view.View;

import cn.soltetro.protocol.RecomBaseData;

class LayoutAd5ClickListener implements View.OnClickListener {
    final LayoutRecomAd5 owner;

    LayoutAd5ClickListener(LayoutRecomAd5 layoutrecomad5) {
        this.owner = layoutrecomad5;
    }

    @Override
    public void onClick(View view) {
        RecomBaseData recomData = owner.data;
        if (recomData != null)
            recomData.OnClick(view);
    }
}
