/*
 * Click handler for an UpgradeDialog's close icon: when a close callback exists, it runs that
 * callback and then dismisses the dialog.
 */
package app.dialog;

import android.view.View;

class CloseClickListener implements  View.OnClickListener{
		final UpgradeDialog dialog;
		CloseClickListener(UpgradeDialog d){
			dialog = d;
		}

		@Override
		public void onClick(View v) {
			if(dialog.closeCallback == null)
				return;
			dialog.closeCallback.onClicked(v);
			dialog.dismiss();
		}
	}
