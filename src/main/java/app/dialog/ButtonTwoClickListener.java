/*
 * Click handler for a MessageDialog's second button; the second callback must be non-null, as it
 * is called directly before dismissing.
 */
package app.dialog;

import android.view.View;

class ButtonTwoClickListener implements View.OnClickListener {

	final MessageDialog dialog;
	ButtonTwoClickListener(MessageDialog d){
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.button2Callback.onClicked(v);
		dialog.dismiss();
	}
	
}
