/*
 * Implements the Universal Image Loader callbacks for an invite-prize image and keeps the
 * InvitePrizeUrlData it was built with. All four callbacks have empty bodies: start, completion,
 * cancellation and failure. A finished load therefore writes nothing back into that data.
 */
package cn.soltetro.protocol;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class InvitePrizeImageLoadingListener implements ImageLoadingListener {
	/**
	 * Set once in the constructor; none of the callbacks below read it.
	 */
	final InvitePrizeUrlData invitePrizeUrlData;

	InvitePrizeImageLoadingListener(InvitePrizeUrlData invitePrizeUrlData) {
		this.invitePrizeUrlData = invitePrizeUrlData;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

	}

}
