/*
 * Handles taps on a search "more" row. Rapid repeats, as judged by ClickGuard, are ignored;
 * otherwise the click goes to the holder's current data if any.
 */
package cn.pelsarix.chinaradio.layout;

import android.view.View;

import cn.soltetro.utils.ClickGuard;

class SearchMoreClickListener implements View.OnClickListener {
    final SearchMoreHolder owner;

    SearchMoreClickListener(SearchMoreHolder owner) {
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
