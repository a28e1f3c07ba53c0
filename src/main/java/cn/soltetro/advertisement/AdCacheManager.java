/*
 * Caches downloaded ad media on local storage and reports results to a Handler. loadAd first asks
 * findCachedPath for a file whose name starts with the URL's MD5 hex, searching both the image and
 * video folders. On a hit it posts MSG_AD_LOADED at once; otherwise it starts an AdDownloadTask
 * thread, which uses cleanTempFiles, buildCacheFileName, downloadFile and trimCache. Cache names
 * follow MD5_timestamp, so lookups match the part before '_' and trimming ranks files by the part
 * after it.
 */
package cn.soltetro.advertisement;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class AdCacheManager {
    /**
     * Message.what codes posted by postAdMessage and handled by AdMessageHandler.
     */
    public static final int MSG_AD_LOADED =           1001;
    public static final int MSG_AD_FAILED =           1002;

    /**
     * Builds a fresh Message. arg1 is 2 for VIDEO and 1 for IMAGE, which AdMessageHandler uses to
     * pick showFromPath or loadImage, and obj carries either the file path or the error text.
     */
    static void postAdMessage(Handler adHandler, String desc, FileType fileType, int what) {
        Message message = new Message();
        message.what = what;
        switch (fileType){
            case VIDEO:
                message.arg1 = 2;
                break;
            case IMAGE:
                message.arg1 =1;
                break;
        }
        message.obj = desc;
        // This also runs on the download thread; sendMessage queues the message so the Handler
        // processes it on its own looper thread.
        adHandler.sendMessage(message);
    }

    private static void deleteFile(String filePath){
        if (TextUtils.isEmpty(filePath)) return;

        File file = new File(filePath);
        file.delete();
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
     * characters, or null if no MD5 provider exists.
     */
    private static String md5(String string) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(string.getBytes());
            return toHex(md5);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates the folders before the last '/' and then an empty file at the path; a failure in
     * createNewFile is printed, not thrown.
     */
    private static void ensureFileExists(String filePath){
        if (TextUtils.isEmpty(filePath)) return;

        int index = filePath.lastIndexOf("/");
        if (index != -1) {
            String dir = filePath.substring(0, index);
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }

        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 最上层(用户调用)，加载一个广告
     * @param url 广告URL
     * @param type 广告文件类型
     * @param handler ad加载完成时回调
     * @param maxCache 广告缓存最大数量
     */
    public static void loadAd(@NonNull final Context ctx, @NonNull final String url, final FileType type,
                              @NonNull final Handler handler, int maxCache){
        // The lookup ignores type: it checks the image folder first, then the video one, and a hit
        // is posted with the caller's type.
        String cachePath =findCachedPath(ctx,url);
        if (!TextUtils.isEmpty(cachePath)) {
            postAdMessage(handler, cachePath,type, AdCacheManager.MSG_AD_LOADED);
            return;
        }

        // On a miss the result arrives later through handler from a new thread, so loadAd returns
        // before any file exists.
        Thread thread = new Thread(new AdDownloadTask(ctx,type,url,handler,maxCache));
        thread.start();
    }

    /**
     * 组装缓存文件的的名称
     * @param url 下载URL
     * @return 缓存文件名称
     */
    public static String buildCacheFileName(String url){
        if (TextUtils.isEmpty(url)){
            return "";
        }

        // The millisecond clock becomes the suffix after '_', which sortByTimestamp parses to rank
        // files by age; for example, a hash H at time 500 gives 'H_500'.
        long l = System.currentTimeMillis();
        String md5Url = md5(url);
        return md5Url + "_" + l ;
    }

    /**
     * 获取缓存目录
     */
    public static String getCacheDir(Context context,FileType type){
        String cacheBase;
        // Falls back to the app's private files folder when external storage isn't mounted; either
        // way each type gets '<base>/<package>/ad_video' or '.../ad_image'.
        if (!isExternalStorageMounted()) {
            cacheBase = context.getFilesDir().getPath() + File.separator;
        } else {
            cacheBase = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        String path = "";
        switch (type){
            case VIDEO:
                path = cacheBase+ File.separator + context.getPackageName()+ File.separator + "ad_video";
                break;
            case IMAGE:
                path = cacheBase+ File.separator + context.getPackageName()+ File.separator + "ad_image";
                break;
            default:
                path = cacheBase+ File.separator + context.getPackageName()+ File.separator + "ad_image";
                break;
        }
        return path;
    }

    /**
     * One static slot shared by every download thread; AdDownloadTask reads it right after
     * downloadFile returns false, and later failures overwrite it.
     */
    static String lastError;
    /**
     * 下载Ad
     * @param filePath 下载至本地路径
     * @param downloadUrl 外网地址
     * @return 下载成功返回true,失败返回false
     */
    static boolean downloadFile(String filePath,String downloadUrl,final Handler handler) {
        if (TextUtils.isEmpty(downloadUrl)) {
            lastError ="downloadUrl is null";
            return false;
        }
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            // The body is written to '<filePath>.tmp' and renamed onto filePath only once
            // complete. findCachedPath skips both '.tmp' names and empty files, so the placeholder
            // created below is not matched.
            String tempPath = filePath + ".tmp";
            URL url = new URL(downloadUrl);
            int total = 0;

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(30000);
            urlConnection.setInstanceFollowRedirects(true);

            int responseCode = urlConnection.getResponseCode();
            long contentLength = urlConnection.getContentLength();
            File cache;
            long cachedSize = 0;
            cache = new File(filePath);
            // Creates an empty file at the final path, with its folders, before anything is read.
            if (cache.exists()) {
                cachedSize = cache.length();
            } else {
                cache.getParentFile().mkdirs();
                cache.createNewFile();
            }
            if (responseCode == 200) {
                // A server length equal to the size of a file already at this path is reported as
                // a failure with a message rather than downloaded again.
                if (contentLength > 0 && contentLength == cachedSize) {
                    lastError ="file has already exist with the " + downloadUrl;
                    return false;
                }

                inputStream = urlConnection.getInputStream();

                fos = new FileOutputStream(tempPath, false);
                byte[] buffer = new byte[1024];
                int length = 0;
                int percent = 0;
                while ((length = inputStream.read(buffer)) != -1) {
                    if (length > 0) {
                        total += length;
                        fos.write(buffer, 0, length);
                        // Stops as soon as the advertised length is reached instead of waiting for
                        // end of stream.
                        if(total == contentLength) break;
                        int curPercent= (int) (total * 100 / contentLength);
                        if(curPercent - percent > 2){
                            percent = curPercent;
                        }
                    }
                }
                fos.close();
                // Accepts the file when the length was unknown (-1) or fully received. For
                // example, 5000 advertised but 4096 read is reported incomplete, and its '.tmp'
                // stays for the next cleanTempFiles.
                if(contentLength <= 0 || total >= contentLength){
                    File tFile = new File(tempPath);
                    File finalFile = new File(filePath);
                    // 下载完成后重命名为当前可用的唯一Ad文件
                    tFile.renameTo(finalFile);
                } else {
                    lastError ="incomplete download of " + downloadUrl;
                    return false;
                }
                inputStream.close();
            } else {
                // Any status other than 200 fails, with the code recorded in lastError.
                lastError ="unexpected response code " + responseCode + " for " + downloadUrl;
                return false;
            }
            urlConnection.disconnect();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            lastError =e.getMessage();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }


    /**
     * 清理指定目录下的临时文件及空文件
     */
    public static void cleanTempFiles(String filePath){
        // Deletes each entry whose path contains '.tmp' anywhere and each entry of length 0, which
        // also removes the empty placeholders downloadFile creates. A missing folder makes
        // listFiles return null, and nothing happens.
        File[] files = new File(filePath).listFiles();
        if(files == null) return;
        for (int i = 0; i < files.length && files[i] != null; i++) {
            //delete tmp files
            if (files[i].getPath().contains(".tmp")) {
                files[i].delete();
            }

            //delete invalid files
            if (files[i].length() == 0) {
                files[i].delete();
            }
        }
    }

    /**
     * 将摘要值转为十六进制字符串
     * @return 十六进制摘要
     */
    private static String toHex(MessageDigest md5) {
        // Writes each digest byte as two hex digits, high nibble first. Masking with 0xf drops the
        // sign, so byte -1 becomes 'ff', and a 16-byte MD5 gives 32 characters.
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : md5.digest()) {
            stringBuilder.append(Integer.toHexString((b>>4)& 0xf));
            stringBuilder.append(Integer.toHexString(b & 0xf));
        }
        return stringBuilder.toString();
    }

    /**
     * 删除多余的Ad缓存文件，以防过度占用本地存储空间
     * @param keepCount 保留缓存数量
     */
    public static void trimCache(Context context,FileType type,int keepCount) {
        // A non-positive limit means keep 5.
        if (keepCount <= 0) {
            keepCount = 5;
        }

        String cacheDir = getCacheDir(context,type);
        // a. 获取指定目录下的所有缓存文件
        File[] cachedFiles = new File(cacheDir).listFiles();
        if (cachedFiles == null) {
            return;
        }

        // b. 如果当前目录下不存在缓存文件，无需清理，直接返回即可。
        int size = cachedFiles.length;
        if (0 == size) {
            return;
        }

        // c. 只有缓存文件个数超过'保留缓存数量'时，才进行有效的清理操作。
        if (size <= keepCount) {
            return;
        }

        // d. 取出指定目录下的所有缓存文件名称
        String[] keys = new String[size];
        for (int i = 0; i < cachedFiles.length; i++) {
            if (cachedFiles[i].isFile()) {
                keys[i] = cachedFiles[i].getName();
            }
        }

        // e.根据目录下文件名中包含的时间戳信息按降序排序
        String[] sorted = sortByTimestamp(keys);
        if (sorted == null) {
            return;
        }

        // f.1 按时间戳进行降序排序后，保留前keepCount个缓存，
        //     将剩余的缓存全部删除，以防超出最大限制
        int countForTrim = sorted.length;
        // Example: 8 names and keepCount 5 delete offsets 5 to 7, the three oldest after the
        // descending sort.
        if (countForTrim > keepCount) {
            int offset = keepCount;
            for (; offset < countForTrim; offset++) {
                String fileName = sorted[offset];
                deleteFile(cacheDir + File.separator + fileName);
            }
        }
    }

    private static boolean isExternalStorageMounted(){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 扫描某个目录下所有的缓存文件
     *
     * @return 目录下存在的所有符合规则的有效文件，以MD5为键、文件路径为值
     */
    private static HashMap<String,String> scanCachedFiles(Context context,FileType type) {
        // Maps the text before the first '_' of each file name (the URL's MD5 hex) to the file's
        // path, skipping folders, empty files and names ending in '.tmp'. When two files share a
        // prefix, the one listed later wins.
        String cacheDir = getCacheDir(context,type);
        HashMap<String,String> dataMap = new HashMap<>();

        // 获取指定目录下的所有缓存文件
        File[] cachedFiles = new File(cacheDir).listFiles();
        if (cachedFiles == null) {
            return dataMap;
        }
        for (int i = 0; i < cachedFiles.length; i++) {
            // 非文件类型或者文件内容为空的直接跳过，不删除
            if (!cachedFiles[i].isFile() || cachedFiles[i].length() <= 0
                    || cachedFiles[i].getName().endsWith(".tmp")) {
                continue;
            }

            // 按照指定规则(MD5字符串_时间戳)分割文件名称并进行有效性校验
            String fileName =cachedFiles[i].getName();
            String keys[] = fileName.split("_");
            if (keys != null && keys.length > 0) {
                String filePath = cachedFiles[i].getPath();
                dataMap.put(keys[0],filePath);
            }
        }
        return dataMap;
    }

    /**
     * 将指定字符串数组按照时间戳降序排序
     */
    private static String[] sortByTimestamp(String[] keys) {
        // Bubble sort in place, newest first, by the number after the first '_'. A missing or
        // non-numeric part counts as 0 and sinks to the end; for example, a_30, b_10, c_20 becomes
        // a_30, c_20, b_10.
        if (keys == null) {
            return null;
        }
        for (int i = 0; i < keys.length; i++) {
            for (int j = 0; j < keys.length - i - 1; j++) {
                long frontTimestamp = 0;
                long behindTimestamp = 0;
                String[] frontSeg = keys[j].split("_");
                String[] behindSeg = keys[j + 1].split("_");
                if (frontSeg != null && frontSeg.length > 1) {
                    try {
                        frontTimestamp = Long.parseLong(frontSeg[1]);
                    } catch (Exception e) {
                        frontTimestamp = 0;
                    }
                }
                if (behindSeg != null && behindSeg.length > 1) {
                    try {
                        behindTimestamp = Long.parseLong(behindSeg[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (frontTimestamp < behindTimestamp) {
                    String temp = keys[j];
                    keys[j] = keys[j + 1];
                    keys[j + 1] = temp;
                }
            }
        }
        return keys;
    }


    /**
     * 返回缓存文件路径
     * @param url 广告URL
     * @return 成功返回本地缓存路径，失败返回""
     */
    public static String findCachedPath(Context context,String url) {
        // A null url returns an empty string; otherwise each call rescans both folders from disk,
        // so cost grows with the number of cached files.
        if (url==null) {
            return "";
        }

        HashMap<String,String> imageMap = scanCachedFiles(context,FileType.IMAGE);
        String imagePath = imageMap.get(md5(url));
        if (!TextUtils.isEmpty(imagePath)) {
            return imagePath;
        }

        HashMap<String,String> videoMap = scanCachedFiles(context,FileType.VIDEO);
        String videoPath = videoMap.get(md5(url));
        if (!TextUtils.isEmpty(videoPath)) {
            return videoPath;
        }
        return  "";
    }


}
