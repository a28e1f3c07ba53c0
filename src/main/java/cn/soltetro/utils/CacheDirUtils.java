package cn.soltetro.utils;

import android.content.Context;

import java.io.File;

public class CacheDirUtils {

    public static void clearExternalCache(Context context) {
        if (context != null) {
            File f = context.getExternalCacheDir();
            if (f != null) { // 缓存
                DirectoryUtils.clearDirectory(f);
            }
        }
    }

    public static long getExternalCacheSize(Context context) {
        long size = 0;
        if (context != null) {
            File f = context.getExternalCacheDir();
            if (f != null) {// 缓存
                size = DirectoryUtils.getDirectorySize(f);
            }
        }
        return size;
    }
}
