package cn.soltetro.thirdparty;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/**
 * Loads the share image into the disk cache first, then shares the tweet with the cached file.
 */
class ShareImageListener implements ImageLoadingListener {
    final TwitterUtils utils;
    final String imageUrl;
    final SharedData data;
    final Activity activity;

    ShareImageListener(TwitterUtils utils, String imageUrl, SharedData data, Activity activity) {
        this.utils = utils;
        this.imageUrl = imageUrl;
        this.data = data;
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        if (utils.shareCallback != null) {
            utils.shareCallback.onFail();
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        File file = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        if (file != null && file.exists()) {
            utils.shareTweet(data.longStr, file.getPath(), data.share_url, activity);
        } else {
            onLoadingFailed(s, view, null);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}
