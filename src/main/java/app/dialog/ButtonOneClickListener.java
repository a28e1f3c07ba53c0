/*
 * Click handler for a MessageDialog's first button: runs the optional first callback, then
 * dismisses the dialog even when no callback is set.
 */
package app.dialog;

import android.view.View;

class ButtonOneClickListener implements View.OnClickListener{
	
	final MessageDialog dialog;
	ButtonOneClickListener(MessageDialog d){
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		if(dialog.button1Callback != null){
			dialog.button1Callback.onClicked(v);
		}
		dialog.dismiss();
	}

}
