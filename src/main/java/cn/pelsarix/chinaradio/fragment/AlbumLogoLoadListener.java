/*
 * Receives image-loader callbacks for a chapter cover. Only a completed load with a non-null
 * bitmap does anything: it passes the bitmap to the owning ArticleShowFragment's blurred
 * background. Start, cancel and failure are ignored.
 */
package cn.pelsarix.chinaradio.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

class AlbumLogoLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final ArticleShowFragment owner;
	final String logoUrl;

	AlbumLogoLoadListener(ArticleShowFragment owner, String logoUrl) {
		this.owner = owner;
		this.logoUrl = logoUrl;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			// Keyed by the URL captured at construction, not the callback's imageUri.
			owner.blurBg.setBlurImage(logoUrl, loadedImage);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}
}
