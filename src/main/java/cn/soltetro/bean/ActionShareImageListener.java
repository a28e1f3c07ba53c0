/*
 * Image-loading callback tied to one ActionShareData, which it keeps in a field. Every callback
 * body is empty, so a started, finished, failed or cancelled logo load changes nothing on that
 * object.
 */
package cn.soltetro.bean;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ActionShareImageListener implements ImageLoadingListener {
	final ActionShareData shareData;

    ActionShareImageListener(ActionShareData actionShareData) {
        shareData = actionShareData;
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
