/*
 * Image loader listener that moves the dialog on to its image thread once the loader is finished
 * with an image; the loaded bitmap itself is ignored.
 */
package cn.pelsarix.chinaradio.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener2 implements ImageLoadingListener {
    final ShareDialog3 dialog;

    ImageLoadListener2(ShareDialog3 shareDialog3) {
        this.dialog = shareDialog3;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * A failed load takes the same path as a completed one, so the image thread starts either way,
     * while a cancelled load starts nothing.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.dialog.startImageThread();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.dialog.startImageThread();
    }
}
