/*
 * Forwards taps on a LayoutRecomAd22 row to the data's OnClick, reading the row's data at tap time
 * and doing nothing while it is null.
 */
package cn.pelsarix.chinaradio.layout;

import android.view.View;

import cn.soltetro.protocol.RecomBaseData;

class LayoutAd22ClickListener implements View.OnClickListener {
    final LayoutRecomAd22 owner;

    LayoutAd22ClickListener(LayoutRecomAd22 layoutrecomad22) {
        this.owner = layoutrecomad22;
    }

    @Override
    public void onClick(View view) {
        RecomBaseData recomData = owner.data;
        if (recomData != null)
            recomData.OnClick(view);
    }
}
