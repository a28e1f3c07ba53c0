/*
 * Click handler for an InviteDialog's confirm button; it runs the confirm callback and dismisses,
 * or does nothing when no callback is set.
 */
package app.dialog;

import android.view.View;

class EnsureClickListener implements View.OnClickListener {
	final InviteDialog dialog;

	EnsureClickListener(InviteDialog d) {
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		if (dialog.ensureCallback == null)
			return;
		dialog.ensureCallback.onClicked(v);
		dialog.dismiss();
	}
}
