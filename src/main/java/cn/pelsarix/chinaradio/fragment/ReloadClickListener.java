/*
 * Starts CountyDetailFragment's page load again when the load-failure layout's retry fires.
 */
package cn.pelsarix.chinaradio.fragment;

import cn.pelsarix.chinaradio.layout.LayoutLoadFail;

class ReloadClickListener implements LayoutLoadFail.OnRetryListener {
	final CountyDetailFragment owner;

	ReloadClickListener(CountyDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRetry() {
		this.owner.loadPage();
	}
}
