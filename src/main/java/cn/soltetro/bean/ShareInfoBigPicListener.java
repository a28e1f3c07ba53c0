/*
 * Callback for the large share picture, holding the ShareInfoData that requested it. Every
 * callback body is empty, so no result of the load is written back to that object.
 */
package cn.soltetro.bean;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ShareInfoBigPicListener implements ImageLoadingListener {
	final ShareInfoData shareInfo;

    ShareInfoBigPicListener(ShareInfoData shareInfoData) {
        shareInfo = shareInfoData;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
