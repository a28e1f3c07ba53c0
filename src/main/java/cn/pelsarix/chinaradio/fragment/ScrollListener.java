/*
 * Passes each vertical scroll offset of the news detail's NestedScrollView to onScrollOffset; the
 * horizontal and old offsets are not used.
 */
package cn.pelsarix.chinaradio.fragment;

import androidx.core.widget.NestedScrollView;

class ScrollListener implements NestedScrollView.OnScrollChangeListener {
    final NewsDetailFragment owner;

    ScrollListener(NewsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        owner.onScrollOffset(scrollY);
    }
}
