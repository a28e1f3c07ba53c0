/*
 * Starts loading more items when a list scroll comes to rest near the end of the adapter.
 */
package cn.pelsarix.chinaradio.fragment;

import android.widget.AbsListView;

class ScrollLoadListener implements AbsListView.OnScrollListener {
    private int lastVisibleItem;
    final FlowListFragment owner;

    ScrollLoadListener(FlowListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Position just past the last visible row; for example, a first row of 10 with 8 visible
        // gives 18.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int itemsLastIndex = owner.adapter.getCount();
        if (scrollState == SCROLL_STATE_IDLE) {
            // With 20 items, coming to rest with this value at 17 or more calls loadMore, so the
            // next page is requested about three rows before the end; an empty adapter triggers on
            // every stop.
            if (lastVisibleItem >= itemsLastIndex - 3) {
                //预加载3个条目
                owner.loadMore();
            }
        }
    }
}
