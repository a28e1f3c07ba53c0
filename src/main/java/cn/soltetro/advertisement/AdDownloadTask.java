/*
 * Background job that fetches one ad into the type's cache folder and reports back through a
 * Handler. run clears leftover temp and empty files, names the target MD5_timestamp and downloads
 * it. It then trims the folder to maxCount files and posts MSG_AD_LOADED with the path, or
 * MSG_AD_FAILED with AdCacheManager.lastError.
 */
package cn.soltetro.advertisement;

import android.content.Context;
import android.os.Handler;

import java.io.File;

final class AdDownloadTask implements Runnable {
    final Context context;
    final FileType fileType;
    final String url;
    final Handler handler;
    final int maxCount;

    AdDownloadTask(Context ctx,FileType type, String url, Handler handler,int maxCount){
        this.context =ctx;
        this.fileType = type;
        this.url = url;
        this.handler = handler;
        this.maxCount = maxCount;
    }

    @Override
    public void run() {
        String dir = AdCacheManager.getCacheDir(context, fileType);

        // 开始下载前先判断指定目录下是否存在临时文件，然后清理之
        AdCacheManager.cleanTempFiles(dir);

        String fileName = AdCacheManager.buildCacheFileName(url);
        String filePath = dir + File.separator + fileName;
        boolean downloaded = AdCacheManager.downloadFile(filePath,url, handler);

        // 下载后清理掉多余缓存文件
        AdCacheManager.trimCache(context,fileType,maxCount);

        if (downloaded) {
            AdCacheManager.postAdMessage(handler, filePath,fileType, AdCacheManager.MSG_AD_LOADED);
        } else {
            AdCacheManager.postAdMessage(handler, AdCacheManager.lastError,fileType, AdCacheManager.MSG_AD_FAILED);
        }
    }
}
