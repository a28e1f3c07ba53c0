package cn.pelsarix.chinaradio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.pelsarix.chinaradio.R;
import cn.soltetro.utils.CommUtils;

/**
 * Tab row over a ViewPager. The tabs are the children of the strip's own child layout: tab i
 * opens page i, the current page's tab is selected and scrolled into view, and the sliding block
 * is drawn under it, following the pager while it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager pager;
    private Drawable slidingBlock;
    private int current;
    private float offset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        slidingBlock = ContextCompat.getDrawable(context, R.drawable.image_sliding_block);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setOnClickListener(this);
        }
        current = pager.getCurrentItem();
        onPageSelected(current);
    }

    public void setSlidingBlockDrawable(Drawable slidingBlock) {
        this.slidingBlock = slidingBlock;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        pager.setCurrentItem(((ViewGroup) getChildAt(0)).indexOfChild(v));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        current = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == position);
        }
        View tab = tabs.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        View tab = tabs == null ? null : tabs.getChildAt(current);
        if (slidingBlock == null || tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabs.getChildAt(current + 1);
        if (next != null && offset > 0) {
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        int height = slidingBlock.getIntrinsicHeight() > 0 ? slidingBlock.getIntrinsicHeight() : CommUtils.dip2px(getContext(), 3);
        slidingBlock.setBounds((int) left, getHeight() - height, (int) right, getHeight());
        slidingBlock.draw(canvas);
    }
}
