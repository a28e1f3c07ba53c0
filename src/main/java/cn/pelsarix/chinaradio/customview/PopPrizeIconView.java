/*
 * An image view that plays the frame animation set as its background. The animation is read from
 * the background once, then either started or stopped and rewound.
 */
package cn.pelsarix.chinaradio.customview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PopPrizeIconView extends AppCompatImageView {

    private AnimationDrawable frameAnimation;

    public PopPrizeIconView(Context context) {
        super(context);
    }

    public PopPrizeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void loadBackgroundAnimation() {
        // The cast throws ClassCastException if the background is not an AnimationDrawable. A null
        // background leaves the field null, so start and stop then do nothing.
        frameAnimation = (AnimationDrawable)getBackground();
    }

    private void startFrameAnimation() {
        if (frameAnimation != null) {
            frameAnimation.start();
        }
    }

    private void stopFrameAnimation() {
        if (frameAnimation != null) {
            frameAnimation.stop();
            // Selecting frame 0 after stopping makes the view rest on the first frame rather than
            // on whichever frame it was halted at.
            frameAnimation.selectDrawable(0);
        }
    }
}
