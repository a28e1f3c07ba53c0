/*
 * Shows a remote image in a GifImageView as an animated GIF, falling back to a still bitmap or a
 * placeholder resource. The image loader calls these callbacks on the listener that PopPrizeUtil
 * builds. On completion the listener does not use the bitmap it is handed. Instead it reads the
 * cached file back from the loader's disk cache, because a Bitmap holds only a single frame.
 */
package cn.pelsarix.chinaradio.customview;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the target view, the fallback resource and the URL. The URL passed into each callback is
 * ignored, and imageUrl is used for the cache lookup.
 */
final class GifLoadListener implements ImageLoadingListener {
    final GifImageView gifView;
    final int placeholderResId;
    final String imageUrl;

    GifLoadListener(GifImageView gifView, int placeholderResId, String imageUrl) {
        this.gifView = gifView;
        this.placeholderResId = placeholderResId;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // When loading fails, the placeholder is shown in place of the image.
        gifView.setImageResource(placeholderResId);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Look up the downloaded file in the disk cache so it can be shown as an animated GIF
        File file = DiskCacheUtils.findInCache(imageUrl, ImageLoader.getInstance().getDiskCache());
        // A null file means the loader kept no disk copy for this URL. In that case the
        // placeholder is shown, not the bitmap that arrived.
        if (file == null) {
            gifView.setImageResource(placeholderResId);
        } else {
            GifDrawable gifDrawable = null;
            try {
                gifDrawable = new GifDrawable(file);
            } catch (IOException e) {
                // A file that cannot be decoded as a GIF (for example a plain PNG) throws here.
                // The still bitmap is shown instead, and gifDrawable stays null so the step below
                // is skipped.
                e.printStackTrace();
                gifView.setImageBitmap(bitmap);
            }

            if (null != gifDrawable) {
                gifView.setImageDrawable(gifDrawable);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        // Cancellation also reverts the view to the placeholder.
        gifView.setImageResource(placeholderResId);
    }
}
