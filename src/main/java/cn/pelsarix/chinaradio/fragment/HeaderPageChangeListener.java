/*
 * Keeps RecommendFragment's slide header in step with its pager: each selected page moves the
 * indicator dot, and auto-sliding resumes when scrolling settles at state 0 and stops while
 * dragging or settling, so automatic advances do not fight the user.
 */
package cn.pelsarix.chinaradio.fragment;

import androidx.viewpager.widget.ViewPager;

import com.kobais.common.Tool;

class HeaderPageChangeListener implements ViewPager.OnPageChangeListener{

    final RecommendFragment fragment;

    HeaderPageChangeListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Tool.getLogger().log("onPageSelected " + position);
        fragment.pageIndicator.selectDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Tool.getLogger().log("onPageScrollStateChanged " + state);
        if(state==0){
            fragment.slidePager.setAutoSlide(true);
        }else{
            fragment.slidePager.stopAutoSlide();
        }
    }

}
