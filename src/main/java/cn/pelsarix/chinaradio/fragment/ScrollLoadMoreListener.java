/*
 * Tracks the album detail scroll view: each change reports scrollY to onScrolled, and a position
 * near the list's end calls loadMore.
 */
package cn.pelsarix.chinaradio.fragment;

import androidx.core.widget.NestedScrollView;

import cn.soltetro.utils.CommUtils;

class ScrollLoadMoreListener implements NestedScrollView.OnScrollChangeListener {
    final AlbumDetailFragment owner;

    ScrollLoadMoreListener(AlbumDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        owner.onScrolled(scrollY);
        // It fires on every scroll change past list bottom minus screen height minus 200 px; with
        // bottom 3000 and screen 1920 that is 880.
        if (scrollY >= (owner.listView.getBottom() - CommUtils.getScreenHeight() - 200)) {
            owner.loadMore();
        }
    }
}
