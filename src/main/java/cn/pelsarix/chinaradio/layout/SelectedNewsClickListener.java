/*
 * Handles a tap on a selected-news group title by handing the group's
 * CNGetSelectedNewsListPageData to the main activity. SelectedNewsItem creates a new one on each
 * bind.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.view.View;

import cn.soltetro.protocol.CNGetSelectedNewsListPageData;
import cn.pelsarix.chinaradio.MainActivity;
import cn.pelsarix.chinaradio.MainSimplyUnCustomActivity;
import cn.pelsarix.chinaradio.MainSpecialCustomActivity;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

/**
 * Title tap that routes data to the activity held in SolteTroApplication.mContext, chosen by its
 * concrete type.
 */
class SelectedNewsClickListener implements View.OnClickListener {

	final SelectedNewsItem item;
	final CNGetSelectedNewsListPageData data;

	SelectedNewsClickListener(SelectedNewsItem item, CNGetSelectedNewsListPageData data) {
		this.item = item;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		// mContext is a static field shared across the app. The branches are tried in order; a
		// null context or any other context type, including MainSimplyUnCustomActivity, does
		// nothing.
		Context context = SolteTroApplication.mContext;
		if (context != null && context instanceof MainActivity) {
			((MainActivity) context).selectTab(data);
		} else if (context != null && context instanceof MainSpecialCustomActivity) {
			((MainSpecialCustomActivity) context).selectCategory(data);
		} else if (context != null && context instanceof MainSimplyUnCustomActivity) {

		}
	}
}
