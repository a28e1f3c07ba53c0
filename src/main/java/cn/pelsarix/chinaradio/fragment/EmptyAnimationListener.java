/*
 * MessageDialog click callback that takes no action when clicked; it holds a reference to its
 * ProgramListAdapter.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import app.dialog.MessageDialog;

class EmptyAnimationListener implements MessageDialog.ClickCallback {
	final ProgramListAdapter owner;

	EmptyAnimationListener(ProgramListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClicked(View v) {
		// Do nothing
	}
}
