/*
 * Resizes an activity's first content child to match the window's visible area, for example when a
 * soft keyboard covers part of the screen. assistActivity creates an instance that registers a
 * global layout listener. On each layout pass, adjustContentHeight compares the bottom of the
 * visible frame with the last value seen and, when it changed, sets the child's height and
 * requests a new layout.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class SoftKeyboardFixer {
    private View contentView;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentParams;
 
    private SoftKeyboardFixer(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);
 
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        this.contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }
 
    final void adjustContentHeight() {
        int visibleHeight = getVisibleHeight();   
        // Skipping unchanged heights stops the requestLayout below from starting an endless chain
        // of layout passes.
        if (visibleHeight != this.lastVisibleHeight) {
            int heightFromRootView = this.contentView.getRootView().getHeight();   
            int diff = heightFromRootView - visibleHeight;
            
            // Example: a root height of 1920 and a visible bottom of 1000 give a diff of 920,
            // which is more than 480, so the height becomes 1920 - 920 = 1000.
            if (diff > heightFromRootView / 4){

            	contentParams.height = heightFromRootView - diff;
            	
            }else{
            	
            	contentParams.height = visibleHeight;
            }
            
            this.contentView.requestLayout();   
            this.lastVisibleHeight = visibleHeight;
        }
    }
 
    /**
     * Call this after setContentView so the content child exists; after that, the registered
     * listener is the only thing holding the instance.
     */
    public static void assistActivity(Activity activity) {
        new SoftKeyboardFixer(activity);
    }
 
    private int getVisibleHeight() {
        Rect displayFrame = new Rect();
        this.contentView.getRootView().getWindowVisibleDisplayFrame(displayFrame);
        // Uses the bottom coordinate rather than bottom minus top, so any space above the frame
        // counts toward the height.
        return displayFrame.bottom;
    }
}
