package cn.pelsarix.chinaradio.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll view whose top can be pulled down past its edge: the child view follows the finger at
 * reduced speed and the background view grows with it; on release both spring back.
 */
public class DampScrollView extends NestedScrollView {
    private static final float DAMP = 0.4f;
    private View backGroundView;
    private View childView;
    private float startY = -1;
    private float pulled;

    public DampScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setbackGroundView(View backGroundView) {
        this.backGroundView = backGroundView;
    }

    public void setchildView(View childView) {
        this.childView = childView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (startY < 0 && getScrollY() == 0) {
                    startY = ev.getY();
                }
                if (startY >= 0) {
                    float dy = ev.getY() - startY;
                    if (dy > 0) {
                        pull(dy * DAMP);
                        return true;
                    }
                    if (dy < 0) {
                        pull(0);
                        startY = -1;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (pulled > 0) {
                    springBack();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void pull(float distance) {
        pulled = distance;
        if (childView != null) {
            childView.setTranslationY(distance);
        }
        if (backGroundView != null && backGroundView.getHeight() > 0) {
            float scale = 1 + distance / backGroundView.getHeight();
            backGroundView.setPivotY(0);
            backGroundView.setScaleX(scale);
            backGroundView.setScaleY(scale);
        }
    }

    private void springBack() {
        ValueAnimator animator = ValueAnimator.ofFloat(pulled, 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pull((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
