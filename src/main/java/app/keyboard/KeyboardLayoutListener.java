/*
 * Relays every global layout pass of an activity's content view to SoftKeyboardFixer so that it
 * can re-check the visible height.
 */
package app.keyboard;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

	final  SoftKeyboardFixer adjuster;
	
	
	KeyboardLayoutListener(SoftKeyboardFixer fixer){
		
		adjuster = fixer;
	}
	

	@Override
	public void onGlobalLayout() {
		
		adjuster.adjustContentHeight();
	}

}
