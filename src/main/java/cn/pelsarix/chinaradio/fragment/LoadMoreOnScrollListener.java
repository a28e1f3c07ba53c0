/*
 * Asks the album detail fragment for more items once scrolling stops near the end of its list.
 */
package cn.pelsarix.chinaradio.fragment;

import android.widget.AbsListView;

class LoadMoreOnScrollListener implements AbsListView.OnScrollListener {
    final AlbumDetailFragment owner;
    private int lastVisibleEnd;

    LoadMoreOnScrollListener(AlbumDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index just past the last visible row, kept so the idle check can use the latest scroll
        // position.
        lastVisibleEnd = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        int itemNum = owner.adapter.getCount();
        // Checked only when scrolling stops. For example, with 20 items, first visible 12 and 6
        // visible, the end is 18, which is at least 17, so loadMore runs.
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleEnd >= (itemNum - 3)) {
            owner.loadMore();
        }
    }

}
