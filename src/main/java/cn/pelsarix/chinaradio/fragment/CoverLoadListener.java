/*
 * Image-load callback that passes a finished cover bitmap to an AlbumDetailFragment's header
 * background for blurring; start, failure and cancel events do nothing.
 */
package cn.pelsarix.chinaradio.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CoverLoadListener implements ImageLoadingListener {
    final AlbumDetailFragment fragment;

    CoverLoadListener(AlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        // The fragment's album is read when the callback fires, so album must already be set by
        // the time the load completes.
        fragment.headerBg.setBlurImage(fragment.album.logo, loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
