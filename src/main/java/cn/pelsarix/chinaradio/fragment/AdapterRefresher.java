/*
 * Listens for data and status changes from the player engine and makes the recommend fragment's
 * adapter redraw its rows; both callbacks do the same thing.
 */
package cn.pelsarix.chinaradio.fragment;

import cn.zalvaza.engine.PlayerEngine;

class AdapterRefresher implements PlayerEngine.DataChangeListener {
    final RecommendFragment3 fragment;

    AdapterRefresher(RecommendFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged() {
        // The redraw is skipped while the fragment has no adapter yet.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStatusChanged() {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
