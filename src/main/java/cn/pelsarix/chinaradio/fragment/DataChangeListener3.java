package cn.pelsarix.chinaradio.fragment;

import cn.zalvaza.engine.PlayerEngine;

class DataChangeListener3 implements PlayerEngine.DataChangeListener {
    final AlbumDetailFragment owner;

    DataChangeListener3(AlbumDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        if (owner.adapter != null)
            owner.adapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdated() {
        if (owner.adapter != null)
            owner.adapter.notifyDataSetChanged();
    }
}
