/*
 * Closes the activity that hosts ImageShowFragment, with no transition animation, when the view is
 * clicked.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.pelsarix.chinaradio.ActivityNavigator;

class DetailClickListener implements View.OnClickListener {
	final ImageShowFragment owner;

	DetailClickListener(ImageShowFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		ActivityNavigator.finishWithNoAnim(this.owner.getActivity());
	}
}
