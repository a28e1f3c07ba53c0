/*
 * Image-loading callback for CriUpdateHeadHolder: once the album logo bitmap has loaded, it passes
 * that bitmap to the holder's blurred background. Start, failure and cancellation are ignored, so
 * after a failed load the background keeps whatever it showed before.
 */
package cn.pelsarix.chinaradio.layout;

import android.graphics.Bitmap;
import android.view.View;

import cn.soltetro.protocol.GetCriListPageData;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AlbumImageLoadListener implements ImageLoadingListener {

    final CriUpdateHeadHolder owner;
    final GetCriListPageData listData;

    AlbumImageLoadListener(CriUpdateHeadHolder owner, GetCriListPageData data) {
        this.owner = owner;
        this.listData = data;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Passes the logo URL held by the list data, not the imageUri argument, together with the
        // decoded bitmap.
        owner.blurBg.setBlurImage(listData.logo,
                bitmap, 20, 4);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
