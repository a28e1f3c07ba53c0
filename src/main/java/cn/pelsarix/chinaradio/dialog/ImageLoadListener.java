/*
 * Connects a Universal Image Loader request to an InviteShareDialog. Completion, failure and
 * cancellation all end in the same call to the dialog's startShareImageThread, so the result of
 * the load does not change what happens next. The bitmap passed on completion is not used here,
 * and the start of loading is ignored.
 */
package cn.pelsarix.chinaradio.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final InviteShareDialog owner;

    ImageLoadListener(InviteShareDialog shareDialog) {
        this.owner = shareDialog;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.owner.startShareImageThread();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        this.owner.startShareImageThread();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.owner.startShareImageThread();
    }
}
