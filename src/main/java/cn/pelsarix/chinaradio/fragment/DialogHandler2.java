/*
 * Handles CountyDetailFragment's results after normal dispatch, and only while the fragment has an
 * activity: 250–252 reload the radio list; 2300 and 2301 refresh the list, clear loading and
 * dismiss the dialog.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

class DialogHandler2 extends Handler {
	final CountyDetailFragment owner;

	DialogHandler2(CountyDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		if(owner.getActivity() == null)
			return;
		switch(msg.what) {
			case 250:
			case 251:
			case 252:
				owner.loadRadioList();
				break;
			case 2300:
			case 2301:
				owner.refreshList();
				owner.loading = false;
				owner.getMsgDialog2().dismiss();
		}

	}
}
