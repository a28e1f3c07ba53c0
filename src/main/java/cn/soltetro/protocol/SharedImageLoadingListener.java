/*
 * Image-loader callback that stores the bitmap of a finished load in the SharedData it was built
 * with; starts, failures and cancellations leave that data untouched.
 */
package cn.soltetro.protocol;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SharedImageLoadingListener implements ImageLoadingListener {
	final SharedData sharedData;
	
	SharedImageLoadingListener(SharedData sharedData) {
		this.sharedData = sharedData;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Runs on every completed load, so a later load for the same listener replaces the bitmap
		// stored earlier.
		sharedData.bitmap = loadedImage;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
