/*
 * Forwards taps on a LayoutOther view to the data's OnClick, reading its data at tap time and
 * doing nothing while it is null.
 */
package cn.pelsarix.chinaradio.layout;

import android.view.View;

import cn.soltetro.protocol.RecomBaseData;

class LayoutOtherClickListener implements View.OnClickListener {
    final LayoutOther owner;

    LayoutOtherClickListener(LayoutOther layoutother) {
        this.owner = layoutother;
    }

    @Override
    public void onClick(View view) {
        RecomBaseData recomData = owner.data;
        if (recomData != null)
            recomData.OnClick(view);
    }
}
