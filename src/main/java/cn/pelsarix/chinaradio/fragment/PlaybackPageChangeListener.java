/*
 * Links the recommendation banner's pager to its controls. Auto-slide stops whenever the pager is
 * dragged or settling and resumes once it is idle, and each selected page moves the indicator dot
 * to the same position. Scroll state changes and selections are also logged.
 */
package cn.pelsarix.chinaradio.fragment;

import androidx.viewpager.widget.ViewPager;

import com.kobais.common.Tool;

class PlaybackPageChangeListener implements ViewPager.OnPageChangeListener {
    final RecommendFragment7 fragment;

    PlaybackPageChangeListener(RecommendFragment7 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Tool.getLogger().log("onPageScrollStateChanged " + state);
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            fragment.banner.setAutoSlide(true);
        } else {
            fragment.banner.stopAutoSlide();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Tool.getLogger().log("onPageSelected " + position);
        fragment.pageIndicator.selectDot(position);
    }
}
