/*
 * Routes taps on an UpgradeDialog's upgrade button by the button's current label: the update label
 * runs the update callback, the install label runs the install callback, and any other label does
 * nothing. The dialog is not dismissed.
 */
package app.dialog;

import android.view.View;

import cn.pelsarix.chinaradio.R;

class UpdateClickListener implements View.OnClickListener{
	final UpgradeDialog dialog;
	UpdateClickListener(UpgradeDialog d){
		dialog = d;
	}
	
	

	
	@Override
	public void onClick(View v) {
		// All three must be present, or the tap is ignored even for a label whose own callback
		// exists.
		if (dialog.upgradeButton == null || dialog.updateCallbackHolder == null || dialog.installCallback == null) {
			return;
		}

		String btnTxt = dialog.upgradeButton.getText().toString();

		if (v.getContext().getResources().getString(R.string.update_immediately).equals(btnTxt)) {
			dialog.updateCallbackHolder.onClicked(v);
		} else if (v.getContext().getResources().getString(R.string.install).equals(btnTxt)) {
			dialog.installCallback.onClicked(v);
		}
	}

}
