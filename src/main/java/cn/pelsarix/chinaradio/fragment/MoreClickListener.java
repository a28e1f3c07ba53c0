/*
 * Loads more messages in SystemMsgFragment when the view this is attached to is clicked.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
	final SystemMsgFragment owner;

	MoreClickListener(SystemMsgFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		this.owner.loadMore();
	}
}
