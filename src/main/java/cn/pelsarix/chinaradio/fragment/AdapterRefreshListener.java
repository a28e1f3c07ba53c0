/*
 * Forwards the player engine's data and status callbacks to the owning ClassifyFragment, and
 * either callback redraws that fragment's adapter if it has one yet.
 */
package cn.pelsarix.chinaradio.fragment;

import cn.zalvaza.engine.PlayerEngine;

class AdapterRefreshListener implements PlayerEngine.DataChangeListener {
    final ClassifyFragment owner;

    AdapterRefreshListener(ClassifyFragment owner) {
        this.owner = owner;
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
