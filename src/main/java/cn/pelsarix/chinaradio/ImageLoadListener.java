package cn.pelsarix.chinaradio;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Caches the loaded bitmap for the play screen. Start, failure and cancel are ignored.
 */
class ImageLoadListener implements ImageLoadingListener {
    final PlayActivity activity;

    ImageLoadListener(PlayActivity playActivity) {
        this.activity = playActivity;
    }

    @Override
    public void onLoadingStarted(String str, View view) {
    }

    @Override
    public void onLoadingFailed(String str, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        if (bitmap != null) {
            // The cache key is the uri that was loaded, not the activity's current logo url.
            // Null bitmaps are never cached.
            this.activity.imageCache.put(str, bitmap);
        }
    }

    @Override
    public void onLoadingCancelled(String str, View view) {
    }
}
