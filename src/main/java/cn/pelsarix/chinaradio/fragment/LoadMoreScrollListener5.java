/*
 * Watches the radio detail scroll view to update the title alpha and calls onLoadFailed when the
 * scroll nears the list's end.
 */
package cn.pelsarix.chinaradio.fragment;

import androidx.core.widget.NestedScrollView;

import cn.soltetro.utils.CommUtils;

class LoadMoreScrollListener5 implements NestedScrollView.OnScrollChangeListener {
    final RadioDetailFragment owner;

    LoadMoreScrollListener5(RadioDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        owner.updateTitleAlpha(scrollY);
        // The threshold is the list bottom minus the screen height minus 200 px. For example, with
        // bottom 3000 and screen 1920 it is 880, and it fires on every scroll event past that
        // point.
        if (scrollY >= (owner.listView.getBottom() - CommUtils.getScreenHeight()-200)){
            owner.onLoadFailed();
        }
    }
}
