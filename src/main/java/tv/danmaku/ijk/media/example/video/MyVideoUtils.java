package tv.danmaku.ijk.media.example.video;

import android.content.Context;

/**
 * 视频播放用到的小工具：毫秒换成分和秒，屏幕的宽高（像素）。
 */
public class MyVideoUtils {

    /** 例如 125000 毫秒为 {2, 5} */
    public static int[] getMinuteAndSecond(int millis) {
        int seconds = millis / 1000;
        return new int[]{seconds / 60, seconds % 60};
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
