/*
 * TextView that shows its text normally when it fits within scrollWidth and otherwise draws it
 * itself as a looping horizontal scroll. setText measures the text; for wider text it clears the
 * base text and posts message 0 to MarqueeHandler, which calls startScroll once the view has a
 * size. startScroll runs a ValueAnimator over TextPosition values, MarqueeUpdateListener stores
 * each in position and invalidates, and onDraw paints the text there. Detaching drops pending
 * messages and cancels the animator; reattaching re-posts the start.
 */
package cn.soltetro.widget;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    protected TextPosition position;
    private float currentPosition = 50f;
    /**
     * Defaults to 0, so until it is set any non-empty text counts as too wide and scrolls.
     */
    private int scrollWidth = 0;
    /**
     * Scroll duration is 10 ms times textWidth/speed, e.g. textWidth 300 and speed 1 give 3000 ms
     * per cycle; a larger speed shortens it.
     */
    private int speed = 1;
    private String text;
    private boolean detached;
    private ValueAnimator animator;
    private Handler handler = new MarqueeHandler(this);
    /**
     * Package-private because MarqueeUpdateListener reads it to wrap the position.
     */
    float textWidth;

    public float getCurrentPosition() {
        return this.currentPosition;
    }

    public int getScrollWidth() {
        return this.scrollWidth;
    }

    public int getSpeed() {
        return this.speed;
    }

    public MarqueeTextView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.detached = false;
        // Restarts only for text wider than scrollWidth and only if no start is already queued,
        // since detaching cancelled and cleared the animator.
        if (this.text != null && this.textWidth > this.scrollWidth && !this.handler.hasMessages(0))
            this.handler.sendEmptyMessage(0);
    }

    protected void onDetachedFromWindow() {
        this.detached = true;
        if (this.handler.hasMessages(0))
            this.handler.removeMessages(0);
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        super.onDetachedFromWindow();
    }

    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        // position is null when the text fits, so only the base drawing applies; while scrolling
        // the base text is empty and this is the only visible text.
        if (this.position != null)
            paramCanvas.drawText(this.text, this.position.getX(), this.position.getY(), getPaint());
    }

    public void setCurrentPosition(float paramFloat) {
        this.currentPosition = paramFloat;
    }

    public void setScrollWidth(int paramInt) {
        this.scrollWidth = paramInt;
    }

    public void setSpeed(int paramInt) {
        this.speed = paramInt;
    }

    public void setText(String paramString) {
        // Drops a queued start so at most one is pending after this call.
        if (this.handler.hasMessages(0))
            this.handler.removeMessages(0);
        this.text = paramString;
        this.textWidth = getPaint().measureText(this.text);
        // Text exactly as wide as scrollWidth still counts as fitting and takes the normal
        // TextView path.
        if (this.textWidth <= this.scrollWidth) {
            this.position = null;
            if (this.animator != null) {
                this.animator.cancel();
                this.animator = null;
            }
            super.setText(this.text);
            return;
        }
        // Emptied so the TextView does not draw the string a second time beneath the scrolled
        // copy.
        super.setText("");
        this.handler.sendEmptyMessage(0);
    }
    public static boolean isEmpty(String str) { return (str == null || str.length() == 0); }

    final void startScroll() {
        TextPosition localTextPosition1;
        // Cancels a running cycle so only one animator drives position.
        if (this.animator != null)
            this.animator.cancel();

        // Baseline is the vertical middle plus half the text size minus 2 px, e.g. height 40 and
        // text size 20 give 20 + 10 - 2 = 28.
        localTextPosition1 = new TextPosition(0.0F, super.getMeasuredHeight() / 2 + super.getTextSize() / 2.0F - 2.0F);

        // End point is two text widths to the left, so one cycle moves x from 0 to -2*textWidth;
        // MarqueeUpdateListener folds the second half back to the right.
        TextPosition localTextPosition2 = new TextPosition(-this.textWidth * 2.0F, super.getMeasuredHeight() / 2 + super.getTextSize() / 2.0F - 2.0F);

        this.animator = ValueAnimator.ofObject(new PositionEvaluator(), new Object[] { localTextPosition1, localTextPosition2 });

        this.animator.addUpdateListener(new MarqueeUpdateListener(this));
        // A null interpolator gives linear progress, so the text moves at constant speed.
        this.animator.setInterpolator(null);
        this.animator.setDuration(10L * (long)(this.textWidth / this.speed));
        // -1 is ValueAnimator.INFINITE, so the cycle repeats until cancelled.
        this.animator.setRepeatCount(-1);
        this.animator.start();
    }

    public class TextPosition {
        float x;
        private float y;

        public TextPosition(float paramFloat1, float paramFloat2) {
            this.x = paramFloat1;
            this.y = paramFloat2;
        }


        public float getY() {
            return y;
        }

        public float getX() {
            return x;
        }

    }

    /**
     * Interpolates x and y linearly, e.g. fraction 0.25 from x 0 to -600 gives -150; a fresh
     * TextPosition each frame lets the listener change x without altering the start and end
     * values.
     */
    public class PositionEvaluator implements TypeEvaluator {
        public PositionEvaluator() {
        }

        public Object evaluate(float paramFloat, Object paramObject1, Object paramObject2) {
            TextPosition localTextPosition1 = (TextPosition)paramObject1;
            TextPosition localTextPosition2 = (TextPosition)paramObject2;
            float f1 = localTextPosition1.getX() + paramFloat * (localTextPosition2.getX() - localTextPosition1.getX());
            float f2 = localTextPosition1.getY() + paramFloat * (localTextPosition2.getY() - localTextPosition1.getY());
            return new TextPosition(f1, f2);
        }
    }
}
