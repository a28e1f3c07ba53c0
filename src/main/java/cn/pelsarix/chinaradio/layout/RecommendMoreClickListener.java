/*
 * Handles taps on a recommendation "more" row. Taps that ClickGuard reports as rapid are dropped;
 * otherwise the holder's current data, if any, handles the click.
 */
package cn.pelsarix.chinaradio.layout;

import android.view.View;

import cn.soltetro.utils.ClickGuard;

class RecommendMoreClickListener implements View.OnClickListener {
    final RecommendMoreHolder owner;

    RecommendMoreClickListener(RecommendMoreHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isRapidClick()) {
			return;
		}
		if (owner.data != null) {
			owner.data.OnClick(v);
		}
    }
}
