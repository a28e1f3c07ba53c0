/*
 * Page-change listener for the introduction pager: it updates the dots on each page selection,
 * shows the start button only on the last page, and moves on to the main screen from the scroll
 * state changes.
 */
package cn.pelsarix.chinaradio;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class IntroducePageListener implements ViewPager.OnPageChangeListener {
	final IntroduceActivity activity;
	IntroducePageListener(IntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state){
			case ViewPager.SCROLL_STATE_IDLE:
				// finishing is cleared by a drag and set by settling, so goToMain runs only when a
				// drag on the last page goes straight to idle, as when the user pulls past the
				// end; it is then set so later idles do not repeat it.
				if(activity.viewPager.getCurrentItem() == activity.viewPager.getAdapter().getCount()-1 && !activity.finishing)
					activity.goToMain();
				activity.finishing = true;
				break;
			case ViewPager.SCROLL_STATE_DRAGGING:
				activity.finishing = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				activity.finishing = true;
				break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.updateDots(position);
		if(position == activity.pageViews.size()-1)
			activity.startButton.setVisibility(View.VISIBLE);
		else
			activity.startButton.setVisibility(View.GONE);
	}
}
