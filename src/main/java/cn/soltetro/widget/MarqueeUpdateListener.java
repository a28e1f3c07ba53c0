/*
 * Animator callback that copies each interpolated TextPosition into the MarqueeTextView, wraps it,
 * and redraws.
 */
package cn.soltetro.widget;

import android.animation.ValueAnimator;

class MarqueeUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final MarqueeTextView view;

    MarqueeUpdateListener(MarqueeTextView view)
    {
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator paramValueAnimator)
    {
        this.view.position = ((MarqueeTextView.TextPosition)paramValueAnimator.getAnimatedValue());
        // In the second half of the cycle x gains 2*textWidth, e.g. textWidth 300 turns -450 into
        // 150, so the text re-enters from the right.
        if ((this.view.position.getX() >= -this.view.textWidth * 2.0F) && (this.view.position.getX() < -this.view.textWidth)) {
            MarqueeTextView.TextPosition position = this.view.position;
            position.x = (this.view.position.getX() + this.view.textWidth * 2.0F);
        }
        this.view.invalidate();
    }
}
