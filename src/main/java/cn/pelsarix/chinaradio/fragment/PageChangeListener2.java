/*
 * Controls the recommend banner ViewPager: auto-sliding is stopped while the user drags or the
 * pager settles, and it resumes at rest. The dot indicator follows the selected page.
 */
package cn.pelsarix.chinaradio.fragment;

import androidx.viewpager.widget.ViewPager;

import com.kobais.common.Tool;

class PageChangeListener2 implements ViewPager.OnPageChangeListener {

    final RecommendFragment6 owner;

    PageChangeListener2(RecommendFragment6 owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Tool.logger().debug("onPageScrollStateChanged " + state);
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Auto-sliding is turned on again only at SCROLL_STATE_IDLE; dragging and settling
            // both stop it.
            owner.viewPager.setAutoSlide(true);
        } else {
            owner.viewPager.stopAutoSlide();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Tool.logger().debug("onPageSelected " + position);
        // The dot index equals the pager position.
        owner.pageIndicator.selectDot(position);
    }
}
