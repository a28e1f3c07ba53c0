/*
 * Keeps RecommendFragment5's slide banner in step with user swipes. Selecting a page moves the
 * indicator dot. Auto-sliding resumes only when the pager goes idle, and stops while it is dragged
 * or settling. Both events are logged.
 */
package cn.pelsarix.chinaradio.fragment;

import androidx.viewpager.widget.ViewPager;

import com.kobais.common.Tool;

class PagePositionListener implements ViewPager.OnPageChangeListener {
    final RecommendFragment5 owner;

    PagePositionListener(RecommendFragment5 o) {
        owner = o;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Tool.getLogger().log("onPageSelected "+position);
        owner.pageIndicator.selectDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Tool.getLogger().log("onPageScrollStateChanged "+state);
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // 页面停止滑动时启动轮播
            owner.slideViewPager.setAutoSlide(true);
        } else {
            owner.slideViewPager.stopAutoSlide();
        }
    }
}
