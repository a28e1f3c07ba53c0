/*
 * Redraws a SpecialDetailFragment's list on each data or status change reported by the player
 * engine, and does nothing until the fragment has created its adapter.
 */
package cn.pelsarix.chinaradio.fragment;

import cn.zalvaza.engine.PlayerEngine;

class SpecialDataChangeListener implements PlayerEngine.DataChangeListener {

    final SpecialDetailFragment detailFragment;

    SpecialDataChangeListener(SpecialDetailFragment fragment) {
        this.detailFragment = fragment;
    }

    @Override
    public void onDataChanged() {
        if (detailFragment.adapter != null) {
            detailFragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStatusChanged() {
        if (detailFragment.adapter != null) {
            detailFragment.adapter.notifyDataSetChanged();
        }
    }
}
