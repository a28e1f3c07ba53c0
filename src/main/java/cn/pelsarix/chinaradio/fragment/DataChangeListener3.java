/*
 * Redraws the album detail list whenever PlayerEngine reports a data or status change, so the rows
 * follow playback.
 */
package cn.pelsarix.chinaradio.fragment;

import cn.zalvaza.engine.PlayerEngine;

class DataChangeListener3 implements PlayerEngine.DataChangeListener {
    final AlbumDetailFragment owner;

    DataChangeListener3(AlbumDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDataChanged() {
        // The engine can fire before the fragment has built its adapter, so the refresh is skipped
        // then.
        if (owner.adapter != null)
            owner.adapter.notifyDataSetChanged();
    }

    @Override
    public void onStatusChanged() {
        if (owner.adapter != null)
            owner.adapter.notifyDataSetChanged();
    }
}
