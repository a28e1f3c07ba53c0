package cn.pelsarix.chinaradio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Banner pager: with auto slide on it turns to the next page every few seconds while it is shown,
 * and waits while a finger holds it.
 */
public class CustomViewpager extends ViewPager {
    private static final long SLIDE_INTERVAL = 4000;
    private boolean autoSlide;
    private final Runnable slideTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            postDelayed(this, SLIDE_INTERVAL);
        }
    };

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoSlide(boolean autoSlide) {
        this.autoSlide = autoSlide;
        restartAutoSlide();
    }

    public void stopAutoSlide() {
        autoSlide = false;
        removeCallbacks(slideTask);
    }

    private void restartAutoSlide() {
        removeCallbacks(slideTask);
        if (autoSlide) {
            postDelayed(slideTask, SLIDE_INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(slideTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartAutoSlide();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoSlide();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(slideTask);
        super.onDetachedFromWindow();
    }
}
