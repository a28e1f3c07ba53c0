/*
 * Click listener that sends the bound introduction activity straight on to its main screen through
 * goToMain.
 */
package cn.pelsarix.chinaradio;

import android.view.View;

class IntroduceClickListener implements View.OnClickListener {
	final IntroduceActivity activity;
	IntroduceClickListener(IntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goToMain();
	}

}
