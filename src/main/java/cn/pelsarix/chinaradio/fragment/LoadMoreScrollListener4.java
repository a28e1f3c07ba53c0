/*
 * Calls ActivityListFragment.loadMore when a scroll settles near the bottom, using the index one
 * past the last visible row that onScroll keeps.
 */
package cn.pelsarix.chinaradio.fragment;

import android.widget.AbsListView;

class LoadMoreScrollListener4 implements AbsListView.OnScrollListener {
    final ActivityListFragment owner;
    LoadMoreScrollListener4(ActivityListFragment o) {
        owner = o;
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        lastFirstVisible = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view,
                                     int scrollState) {
        int count = owner.adapter.getCount();
        if (scrollState == this.SCROLL_STATE_IDLE) {
            // For example, with count 40, first 30 and visible 8 gives 38 >= 37, so more is
            // requested.
            if (lastFirstVisible >= count - 3) {
                owner.loadMore();
            }
        }
    }

    private int lastFirstVisible;
}
