/*
 * Forwards each checkbox change in a MessageDialog to its check callback, which must be set
 * whenever the checkbox is shown.
 */
package app.dialog;

import android.widget.CompoundButton;

class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {

	final MessageDialog dialog;
	ToggleCheckListener(MessageDialog d){
		dialog = d;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		dialog.checkCallback.onChecked(checked);
	}

}
