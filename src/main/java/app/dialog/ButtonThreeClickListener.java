/*
 * Click handler for a MessageDialog's third button; the third callback must be non-null, as it is
 * called directly before dismissing.
 */
package app.dialog;

import android.view.View;

class ButtonThreeClickListener implements View.OnClickListener {

	final MessageDialog dialog;
	ButtonThreeClickListener(MessageDialog d){
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.button3Callback.onClicked(v);
		dialog.dismiss();
	}
	
}
