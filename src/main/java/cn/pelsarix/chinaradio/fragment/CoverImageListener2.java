/*
 * Image loader callback for a music play fragment's cover picture. Only a completed load does
 * anything: it passes the loaded bitmap, together with the fragment's last logo URL, to the
 * fragment's background blur. Start, failure and cancel are ignored.
 */
package cn.pelsarix.chinaradio.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
* 封面图片下载监听器.
* 
*/
class CoverImageListener2 implements ImageLoadingListener {
    final MusicPlayFragment fragment;

    CoverImageListener2(MusicPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A completed load may still deliver no bitmap; the blur is left unchanged then.
        if (loadedImage != null) {
            fragment.backgroundBlur.setBlurImage(fragment.lastLogoUrl, loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
