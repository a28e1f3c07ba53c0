/*
 * Acts on RadioDetailFragment's results after normal dispatch, only while the fragment has an
 * activity and is not detached: 270 and 1000 update details and the current program, 68310 shows
 * albums and then clears loading, and 68311 or 68312 only clear loading.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
	final RadioDetailFragment owner;

	ResultHandler(RadioDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		if(owner.getActivity() != null && !owner.isDetached()) {
			switch(msg.what) {
				case 270:
					owner.onDetailsLoaded();
					break;
				case 1000:
					owner.updateCurProgram();
					break;
				case 68310:
					owner.onAlbumListLoaded();
					owner.loading = false;
					break;
				case 68311:
					owner.loading = false;
					break;
				case 68312:
					owner.loading = false;
			}
		}

	}
}
