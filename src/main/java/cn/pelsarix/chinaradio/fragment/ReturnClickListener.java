/*
 * Click listener that calls shareApp on its SettingFragment whenever the view is clicked.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {
	final SettingFragment owner;

	ReturnClickListener(SettingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.shareApp();
	}
}
