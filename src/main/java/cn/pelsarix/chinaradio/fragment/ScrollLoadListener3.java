/*
 * Loads AlbumDownloadFragment's next page when scrolling stops near the end. onScroll records the
 * index just past the last visible row, and on idle the next page loads if that index reaches the
 * adapter count minus three; with 20 items, 17 or more loads.
 */
package cn.pelsarix.chinaradio.fragment;

import android.widget.AbsListView;

class ScrollLoadListener3 implements AbsListView.OnScrollListener {
    private int lastVisibleEnd;
    final AlbumDownloadFragment fragment;

    ScrollLoadListener3(AlbumDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        lastVisibleEnd = firstVisible + visibleCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int itemsLastIndex = fragment.adapter.getCount() - 3;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (lastVisibleEnd >= itemsLastIndex) {
                fragment.loadNextPage();
            }
        }
    }
}
