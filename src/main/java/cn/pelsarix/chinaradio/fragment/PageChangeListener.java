/*
 * Keeps a collection tab fragment's tab selection in step with its view pager. Only page selection
 * is acted on; scroll progress and scroll state changes are ignored.
 */
package cn.pelsarix.chinaradio.fragment;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CollectionTabFragment owner;

    PageChangeListener(CollectionTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Passes the selected page index straight to updateTabSelection.
        owner.updateTabSelection(arg0);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
