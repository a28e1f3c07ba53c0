/*
 * Refreshes RecomListFragment's list whenever the player engine reports a data or status change.
 * Both callbacks do the same work, and the null check covers events that arrive before initViews
 * has created the adapter.
 */
package cn.pelsarix.chinaradio.fragment;

import cn.zalvaza.engine.PlayerEngine;

// 播放引擎数据变化时刷新列表
class AdapterDataListener implements PlayerEngine.DataChangeListener {
    final RecomListFragment owner;
    AdapterDataListener(RecomListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onDataChanged() {
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStatusChanged() {
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }
}
