/*
 * Forwards each vertical scroll position of a nested scroll view to the detail fragment's
 * title-alpha update. The horizontal and old positions are ignored.
 */
package cn.pelsarix.chinaradio.fragment;

import androidx.core.widget.NestedScrollView;

class NestedScrollListener implements NestedScrollView.OnScrollChangeListener {

    final SpecialDetailFragment owner;

    NestedScrollListener(SpecialDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        SpecialDetailFragment.accessUpdateTitleAlpha(owner, scrollY);
    }
}
