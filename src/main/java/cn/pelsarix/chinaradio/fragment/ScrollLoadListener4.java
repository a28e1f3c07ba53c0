/*
 * Scroll listener that calls LiveListFragment.loadMore when scrolling stops with the view near the
 * end of the adapter's items.
 */
package cn.pelsarix.chinaradio.fragment;

import android.widget.AbsListView;

/**
 * 滚动加载更多
 */
class ScrollLoadListener4 implements AbsListView.OnScrollListener {
        ScrollLoadListener4(LiveListFragment fragment) {
            this.owner = fragment;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // One past the last visible position, for example 15 + 3 = 18.
            lastVisibleIndex = firstVisibleItem + visibleItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int count = owner.adapter.getCount();
            // State 0 is idle. With 20 items, a lastVisibleIndex of 18 meets the threshold of 17
            // and loads more.
            if (scrollState == 0 && lastVisibleIndex >= count - 3) {
                owner.loadMore();
            }

        }

        final LiveListFragment owner;
        private int lastVisibleIndex;
    }
