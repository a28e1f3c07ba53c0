/*
 * On a tap, asks the LayoutLoadFail's retryListener to retry and then hides the failure view; with
 * no listener set, the tap does nothing.
 */
package cn.pelsarix.chinaradio.layout;

import android.view.View;

class LayoutLoadFailClickListener implements View.OnClickListener {

	final LayoutLoadFail fail;

	LayoutLoadFailClickListener(LayoutLoadFail fail) {
		this.fail = fail;
	}

	@Override
	public void onClick(View v) {

		if (this.fail.retryListener != null) {
			this.fail.retryListener.onRetry();
			this.fail.hide();
		}

	}
}
