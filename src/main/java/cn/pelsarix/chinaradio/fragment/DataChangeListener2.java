/*
 * Repaints RecommendFragment5's list when the player engine reports a data or status change; if
 * the adapter does not exist yet, such as before initViews, nothing happens.
 */
package cn.pelsarix.chinaradio.fragment;

import cn.zalvaza.engine.PlayerEngine;

class DataChangeListener2 implements PlayerEngine.DataChangeListener {
	final RecommendFragment5 owner;

	DataChangeListener2(RecommendFragment5 owner) {
		this.owner = owner;
	}

	@Override
	public void onDataChanged() {
		if(owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onStatusChanged() {
		if(owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}

	}
}
