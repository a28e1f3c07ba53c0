/*
 * Calls RadioDetailFragment's loadData5 when the load-failure layout asks to retry.
 */
package cn.pelsarix.chinaradio.fragment;

import cn.pelsarix.chinaradio.layout.LayoutLoadFail;

class RetryClickListener3 implements LayoutLoadFail.OnRetryListener {
	final RadioDetailFragment owner;

	RetryClickListener3(RadioDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRetry() {
		this.owner.loadData5();
	}
}
