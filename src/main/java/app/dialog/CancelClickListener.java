/*
 * Click handler for an InviteDialog's cancel button; with no cancel callback set it does nothing,
 * so the dialog stays open.
 */
package app.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final InviteDialog dialog;
	CancelClickListener(InviteDialog d) {
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		if(dialog.cancelCallback != null){
			dialog.cancelCallback.onClicked(v);
			dialog.dismiss();
		}
	}
}
