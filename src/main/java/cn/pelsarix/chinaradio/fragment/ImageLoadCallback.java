/*
 * Image-loader callback for the radio detail header that passes the finished bitmap to the header
 * background view for blurring. All other loading events are ignored.
 */
package cn.pelsarix.chinaradio.fragment;

import android.graphics.Bitmap;
import android.view.View;

import cn.soltetro.protocol.GeneralBaseData;

import com.nostra13.universalimageloader.core.assist.FailReason;

class ImageLoadCallback implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final RadioDetailFragment fragment;

    ImageLoadCallback(RadioDetailFragment fragment){
        this.fragment =fragment;
    }
    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // radioData is cast to GeneralBaseData to get its logo URL, which is passed along with the
        // bitmap. Failed or cancelled loads leave the header background unchanged.
        fragment.headerBgView.setBlurImage(((GeneralBaseData) fragment.radioData).logo, loadedImage);

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

}
