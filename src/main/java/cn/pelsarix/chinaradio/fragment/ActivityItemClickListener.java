/*
 * Handles a tap on one activity row by its sta code: 2 shows a short "activity not started" toast,
 * 1 opens the item's url in a web page titled with tit, and any other code opens the url too if it
 * is non-empty, else shows a short "activity ended" toast.
 */
package cn.pelsarix.chinaradio.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.soltetro.protocol.GetActivityListData;
import cn.pelsarix.chinaradio.ActivityNavigator;

class ActivityItemClickListener implements View.OnClickListener {
	final GetActivityListData item;
	final ActivityListFragment.ActivityAdapter holder;

	ActivityItemClickListener(ActivityListFragment.ActivityAdapter holder, GetActivityListData item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		if(this.item.sta == 2) {
			Toast.makeText(view.getContext(), "活动未开始", 0).show();
		} else if(this.item.sta == 1) {
			ActivityNavigator.openActionWebPage(view.getContext(), this.item.url, this.item.tit, "");
		} else if(!TextUtils.isEmpty(this.item.url)) {
			ActivityNavigator.openActionWebPage(view.getContext(), this.item.url, this.item.tit, "");
		} else {
			Toast.makeText(view.getContext(), "活动已结束", 0).show();
		}

	}
}
