/*
 * Video ad callbacks; onProgress receives elapsed whole seconds from AdMessageHandler's per-second
 * tick.
 */
package cn.soltetro.advertisement;

import android.view.View;

/**
 * 广告媒体状态监听器
 */
public interface AdPlaybackListener {
    void onProgress(int currentPosition);

    void onPrepared();

    void onPlaybackError();

    void onViewClicked(View view);
}
