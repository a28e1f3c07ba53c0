/*
 * Listener for the cover image load in DjDetailFragment: when the bitmap arrives, it is passed
 * with the data's logo URL to the blurred header background; start, failure and cancel are
 * ignored.
 */
package cn.pelsarix.chinaradio.fragment;

import android.graphics.Bitmap;
import android.view.View;

import cn.soltetro.protocol.GeneralBaseData;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CoverImageListener implements ImageLoadingListener {
    final DjDetailFragment holder;

    CoverImageListener(DjDetailFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        holder.headerBlurBg.setBlurImage(((GeneralBaseData) holder.djData).logo, bitmap);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
