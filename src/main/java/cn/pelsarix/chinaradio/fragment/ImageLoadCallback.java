package cn.pelsarix.chinaradio.fragment;

import android.graphics.Bitmap;
import android.view.View;

import cn.soltetro.protocol.GeneralBaseData;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Only the load-complete callback acts. Start, cancel and failure leave the header background
 * unchanged.
 */
class ImageLoadCallback implements com.nostra13.universalimageloader.core.d.a_2 {
    final RadioDetailFragment fragment;

    ImageLoadCallback(RadioDetailFragment fragment){
        this.fragment =fragment;
    }
    @Override
    public void b(String imageUri, View view) {

    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // Keyed by the radio's logo, so radioData must be a GeneralBaseData by the time the image
        // finishes loading.
        fragment.headerBgView.a(((GeneralBaseData) fragment.radioData).logo, loadedImage);

    }

    @Override
    public void a(String imageUri, View view) {

    }

    @Override
    public void a(String imageUri, View view, FailReason failReason) {

    }

}
