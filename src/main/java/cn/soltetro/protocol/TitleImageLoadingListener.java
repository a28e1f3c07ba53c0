/*
 * Image-loader callback bound to a GetTitleImageData; all four callbacks are empty, so a load
 * changes nothing in that data.
 */
package cn.soltetro.protocol;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class TitleImageLoadingListener implements ImageLoadingListener {
	final GetTitleImageData titleImageData;
	
	TitleImageLoadingListener(GetTitleImageData titleImageData) {
		this.titleImageData = titleImageData;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	/**
	 * Unlike SharedImageLoadingListener, this callback does not keep the loaded bitmap anywhere.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
