/*
 * Keeps a directory of downloaded timed images whose file names encode the MD5 hex of the source
 * URL plus the item's start and end times in milliseconds, as hash_start_end. downloadImages first
 * prunes leftover and stale files, then starts one background DownloadImageTask per item not yet
 * on disk. At display time getOpenScreenDrawable prunes again against the configured list and
 * picks the file with the latest start time that has already begun, falling back to a bundled
 * drawable. Because findValidImagePath reads only start times, end-time filtering depends on
 * deleteExpiredImages running before it.
 */
package cn.pelsarix.chinaradio.openscreen;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.GetConf;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.kobais.common.Tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class OpenScreenImageCache {
    /**
     * Last list handed to downloadImages; deleteExpiredImages reads it only for its logged size
     * and checks files against its own parameter instead.
     */
    private List<OpenScreenImageItem> imageItems = new ArrayList<>();

    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so a read-only mount sends getImageDir to internal storage.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    // Cached file name: <md5 of url>_<startTime>_<endTime>
    public static String buildSavePath(String url, long startTime,
                                       long endTime) {
        // A null URL yields an empty path, which isImageCached reports as not cached.
        if (url == null) {
            return "";
        }
        // Same hashing as the keys in buildCachedImageMap and the names rebuilt in
        // deleteExpiredImages, so all three agree on which file belongs to a URL.
        String hashCode = hashUrl(url);
        return getImageDir() + "/" + hashCode + "_" + startTime + "_"
                + endTime;
    }

    public static String findCachedImage(String url) {
        if (url == null) {
            return "";
        }
        // Rescans the directory on every call; the lookup returns null, not an empty string, when
        // no file carries this hash, and if several files share it the one listed last wins.
        HashMap<String, String> m = buildCachedImageMap();
        String s = m.get(hashUrl(url));
        return s;
    }

    public static Drawable loadDrawable(Context context, String url) {
        // The path is tried as an animated GIF first; when that throws IOException the code falls
        // through to decoding the file bytes as a plain bitmap.
        try {
            return new GifDrawable(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable d = null;
        Bitmap b = null;
        byte[] data = FileUtils.readFileBytes(url);
        if (data != null) {
            b = CommUtils.bytesToBitmap(data);
        }
        // Null is returned when no bytes are read or no bitmap comes back from them.
        if (b != null) {
            Resources res = context.getResources();
            d = new BitmapDrawable(res, b);
        }
        return d;
    }

    public static String getImageDir() {
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        // Switches to the app's internal files directory when external storage is not mounted;
        // either way the same base folder and subfolder are appended.
        if (!isExternalStorageMounted()) {
            path = SolteTroApplication.mContext.getFilesDir().getPath();
        }
        path += "/" + SolteTroApplication.getAppBaseFolder() + "/"
                + OpenScreenConstants.folderName;
        File dir = new File(path);
        // Created on every call if missing, so callers can list or write into it straight away;
        // the mkdirs result is not checked.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    public static HashMap<String, String> buildCachedImageMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        String dir = OpenScreenImageCache.getImageDir();
        File[] array = new File(dir).listFiles();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                File file = array[i];
                if (!file.isFile()) {
                    continue;
                }
                // The hash prefix is the text before the first underscore; a name with no
                // underscore maps in whole, because split then returns the name itself.
                String[] fileNameList = file.getName().split("_");
                if (fileNameList != null && fileNameList.length > 0) {
                    String path = file.getPath();
                    String hash = fileNameList[0];
                    map.put(hash, path);
                }
            }
        }
        return map;
    }

    /**
     * MD5 over the URL's bytes in the platform default charset, rendered by toHexString as 32
     * lowercase hex characters; null comes back only when MD5 is unavailable.
     */
    public static String hashUrl(String url) {
        MessageDigest m;
        try {
            m = java.security.MessageDigest.getInstance("MD5");
            m.update(url.getBytes());
            return toHexString(m);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }


    private static String toHexString(MessageDigest m) {
        StringBuilder sb = new StringBuilder();
        // digest() finishes the hash and resets the MessageDigest, so it is read exactly once.
        byte[] result = m.digest();
        for (byte b : result) {
            // High nibble then low nibble per byte; the & 0xf drops sign bits, e.g. byte 0xA3
            // (-93) gives (b >> 4) & 0xf = 10 -> "a" and b & 0xf = 3 -> "3", so "a3" rather than
            // "fffffffa3".
            sb.append(Integer.toHexString((b >> 4) & 0xf));
            sb.append(Integer.toHexString(b & 0xf));
        }
        return sb.toString();
    }

    /**
     * Turns a millisecond timestamp string into a year-month-day-hour-minute-second text with
     * Chinese unit labels, in the default time zone, for log lines.
     */
    public static String formatDate(String date) {
        SimpleDateFormat sdf2 = new SimpleDateFormat(
                "yyyy年MM月dd日HH时mm分ss秒");
        long t = 0;
        try {
            // A null or non-numeric input leaves t at 0, so the epoch instant is formatted instead
            // of an exception escaping.
            t = Long.valueOf(date);
        } catch (Exception e) {
        }
        String d2 = sdf2.format(new Date(t));
        return d2;
    }

    public static Drawable loadAssetDrawable(Context context,
                                             String pathInAssert) {
        // Returns null for an empty path or when opening the asset throws IOException.
        if (TextUtils.isEmpty(pathInAssert)) {
            return null;
        }
        AssetManager asset = context.getResources().getAssets();
        InputStream is;
        try {
            is = asset.open(pathInAssert);
            Drawable d = Drawable.createFromStream(is, null);
            is.close();
            return d;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void downloadImages(List<OpenScreenImageItem> osit) {
        Tool.logger().log("openscreen", "downOpenScreenImage osit=" + osit);
        this.imageItems = osit;
        // Runs before the empty check: temp and zero-length files go first, then
        // deleteExpiredImages removes every cached file not matching a current item, which for a
        // null or empty list means every name containing an underscore.
        deleteTempFiles(OpenScreenImageCache
                .getImageDir());

        deleteExpiredImages(osit);

        if (osit == null || osit.size() <= 0) {
            return;
        }

        for ( OpenScreenImageItem item:osit){
            osit.indexOf(item);
            Tool.logger().log("openscreen", "index:url1111111111="+item.getUrl());
            if (item == null) {
                continue;
            }
            Tool.logger().log(
                    "openscreen",
                    "System.currentTimeMillis()="
                            + formatDate("" + System.currentTimeMillis())
                            + ":item.getEndTime()="
                            + formatDate("" + item.getEndTime()) + ":url="
                            + item.getUrl());
            // An end time of 0 or less means no end, so such items are never skipped here; a
            // positive end time already in the past skips the download.
            if (item.getEndTime() > 0
                    && System.currentTimeMillis() > item.getEndTime()) {
                continue;
            }
            String savePath = buildSavePath(item.getUrl(),
                    item.getStartTime(), item.getEndTime());
            Tool.logger().log("openscreen", "savePath1111=" + savePath);
            Tool.logger().log(
                    "openscreen",
                    item.getStartTime() + "日期=" + formatDate("" + item.getStartTime()));
            // Only the exact hash_start_end path counts as cached, so changing an item's times
            // downloads the same URL again under a new name.
            if (isImageCached(savePath)) {
                continue;
            }
            Tool.logger().log("openscreen",
                        "本地无此图片需要下载" + savePath + ":编号:"
                                + item.getId());
            // execute returns at once and downloadImages does not wait for the file; the
            // parameters are positional: save path, URL, id.
            DownloadImageTask mDownImageTask =  new DownloadImageTask();
            mDownImageTask.execute(savePath,item.getUrl(),item.getId());
        }
    }

    public class DownloadImageTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Streams the URL into savePath plus ".tmp" and renames it onto savePath once the byte
         * count is satisfied; true is returned on every path, including failures, which are only
         * printed.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            String savePath ;
            if (params[0] != null){
                savePath = params[0].toString();
            }else {
                savePath = "";
            }
            String url ;
            if (params[1] != null){
                url = params[1].toString();
            }else {
                url = "";
            }
            String id ;
            if (params[2] != null){
                id = params[2].toString();
            }else {
                id = "";
            }
            Tool.logger().log("openscreen", "编号" + id
                    + "下载开始" + savePath);
            HttpURLConnection conn = null;
            InputStream iStream = null;
            FileOutputStream oStream = null;
            try {
                // Downloads into a .tmp file first, then renames it to the final path
                String tempPath = savePath + ".tmp";
                URL u = new URL(url);
                conn = (HttpURLConnection) u
                        .openConnection();
                conn.setDoInput(true);
                // 30-second limits for connecting and for each read.
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setInstanceFollowRedirects(true);
                long currSize = 0;
                int serverConn = conn.getResponseCode();
                // getContentLength gives -1 when the server sends no length, which later lets the
                // rename happen without a size check.
                long totalSize = conn.getContentLength();
                File saveFile = new File(savePath);
                // An absent target is created empty before the response code is checked; if no
                // rename follows, this zero-length file stays until deleteTempFiles removes it on
                // the next downloadImages call.
                if (saveFile.exists()) {
                    currSize = saveFile.length();
                } else {
                    saveFile.getParentFile().mkdirs();
                    saveFile.createNewFile();
                }
                if (serverConn == 200) {
                    // Skips the transfer when the file on disk already has exactly the advertised
                    // length, e.g. 20480 bytes on disk and Content-Length 20480.
                    if (totalSize > 0 && totalSize == currSize) {
                        return true;
                    }
                    iStream = conn.getInputStream();
                    // false truncates any old .tmp file left from an earlier attempt.
                    oStream = new FileOutputStream(
                            tempPath, false);
                    byte[] buffer = new byte[1024];
                    int length;
                    int readSize = 0;
                    int progressVal = 0;
                    int lastProgressVal = 0;
                    while ((length = iStream.read(buffer)) != -1) {
                        if (length <= 0) {
                            continue;
                        }
                        readSize += length;
                        oStream.write(buffer, 0, length);
                        // Stops as soon as the advertised length has arrived instead of waiting
                        // for end of stream.
                        if (readSize == totalSize) {
                            break;
                        }
                        progressVal = (int) ((readSize * 100) / totalSize);
                        if (progressVal - lastProgressVal > 2) {
                            lastProgressVal = progressVal;
                        }
                    }
                    oStream.close();
                    // Renames only when the length was unknown or fully received; a short read
                    // leaves the .tmp file for deleteTempFiles.
                    if (totalSize <= 0 || readSize >= totalSize) {
                        File f = new File(tempPath);
                        f.renameTo(new File(savePath));
                        Tool.logger().log("openscreen", "编号" + id
                                + "下载完成" + savePath);
                    }
                    iStream.close();
                }
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (oStream != null) {
                    try {
                        oStream.close();
                    } catch (IOException e) {
                    }
                }
                if (iStream != null) {
                    try {
                        iStream.close();
                    } catch (IOException e) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return true;
        }


        public void stopDownload(){
            // cancel(true) may interrupt the worker thread running doInBackground.
            cancel(true);
        }

    }

    /**
     * Takes a file path despite the parameter name; a null path makes new File throw, which is
     * caught and reported as not cached.
     */
    public static boolean isImageCached(String url) {
        try {
            File f = new File(url);
            return f.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Takes a directory path; deletes entries whose path contains ".tmp" anywhere, and any entry
     * of zero length, such as the empty targets DownloadImageTask creates.
     */
    public static void deleteTempFiles(String url) {
        File[] array = new File(url).listFiles();
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length; i++) {
            if (array[i] == null) {
                break;
            }
            if (array[i].getPath().contains(".tmp")) {
                array[i].delete();
                Tool.logger().log("openscreen",
                        "删除缓存文件" + array[i].getPath());
            }
            if (array[i].length() == 0) {
                array[i].delete();
            }
        }
    }

    /**
     * Returns the path of the cached file with the latest start time that is positive and not in
     * the future, or an empty string when none qualifies; end times are not read here.
     */
    public String findValidImagePath() {
        String dir = getImageDir();
        File[] array = new File(dir).listFiles();
        String path = "";
        if (array == null || array.length == 0) {
            return path;
        }
        String[] names = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            if (array[i].isFile()) {
                names[i] = array[i].getName();
            }
        }
        // Latest start first, so the first match is the most recently started image; e.g. with
        // a_1000_5000 and b_3000_9000 at now 2000, b sorts first but has not started, so a is
        // chosen, while at now 4000 b is chosen.
        String[] sortName = sortNamesByTime(names);
        for (int i = 0; i < sortName.length; i++) {
            if (TextUtils.isEmpty(sortName[i])) {
                continue;
            }
            Tool.logger().log("openscreen",
                    "获取本地图片名称" + sortName[i]);
            String[] nList = sortName[i].split("_");
            if (nList == null || nList.length <= 1) {
                continue;
            }
            String et = nList[1];
            if (TextUtils.isEmpty(et)) {
                continue;
            }
            long lo = 0;
            try {
                lo = Long.parseLong(et);
            } catch (Exception e) {
                continue;
            }
            // A start time of 0 or less never qualifies.
            if (lo > 0 && lo <= System.currentTimeMillis()) {
                path = getImageDir() + "/" + sortName[i];
                Tool.logger().log("openscreen",
                        "获取到适合图片地址" + path);
                return path;
            }
        }
        return path;
    }

    // Bubble sort by the start time in the file name, latest first
    public static String[] sortNamesByTime(String[] list) {
        if (list == null) {
            return null;
        }
        // Sorts in place and returns the same array; a name without a second part, or with a
        // non-numeric one, counts as 0 and sinks to the end, and swapping only on a strictly
        // smaller key keeps equal start times in their listed order.
        for (int i = 0; i < list.length; i++) {
            for (int j = 0; j < list.length - i - 1; j++) {
                String[] nlist1 = list[j].split("_");
                String[] nlist2 = list[j + 1].split("_");
                long lo1 = 0;
                if (nlist1 != null && nlist1.length > 1) {
                    String e = nlist1[1];
                    try {
                        lo1 = Long.parseLong(e);
                    } catch (Exception ex) {
                        lo1 = 0;
                    }
                }
                long lo2 = 0;
                if (nlist2 != null && nlist2.length > 1) {
                    String e = nlist2[1];
                    try {
                        lo2 = Long.parseLong(e);
                    } catch (Exception ex) {
                        lo2 = 0;
                    }
                }
                if (lo1 < lo2) {
                    String temp = list[j];
                    list[j] = list[j + 1];
                    list[j + 1] = temp;
                }
            }
        }
        return list;
    }

    // Deletes cached files that are no longer in the list or whose end time has passed
    public void deleteExpiredImages(List<OpenScreenImageItem> list) {
        Tool.logger().log("deleteExpiredImageFile",
                "mOpenScreenImageItem.size()=" + (imageItems == null ? 0 : imageItems.size()));
        // A null or empty list is replaced by an empty one, so no file can match and every cached
        // name with an underscore is deleted.
        if (list == null || list.size() <= 0) {
            list = new ArrayList<OpenScreenImageItem>();
        }
        String dir = getImageDir();
        Tool.logger().log("deleteExpiredImageFile", "dir=" + dir);
        File[] array = new File(dir).listFiles();
        Tool.logger().log("deleteExpiredImageFile", "array=" + array);
        if (array == null || array.length == 0) {
            return;
        }
        String[] names = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            if (array[i].isFile()) {
                names[i] = array[i].getName();
            }
        }
        String[] sortNames = sortNamesByTime(names);
        Tool.logger().log("deleteExpiredImageFile", "sortNames=" + sortNames);
        if (sortNames == null) {
            return;
        }
        List<String> timeout = new ArrayList<String>();
        for (int i = 0; i < sortNames.length; i++) {
            String name = sortNames[i];
            Tool.logger().log("deleteExpiredImageFile", "name=" + name);
            Tool.logger().log("openscreen", "name1212=" + name);
            String[] nlist = sortNames[i].split("_");
            // Names without an underscore are never deleted here.
            if (nlist == null || nlist.length <= 1) {
                continue;
            }
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            // Stays true, marking the file for deletion, unless some listed item matches it.
            boolean b = true;
            for (OpenScreenImageItem osit : list) {
                if (osit == null || TextUtils.isEmpty(osit.getUrl())) {
                    continue;
                }
                // Rebuilds the exact name buildSavePath gives this item, e.g. hash_1000_5000.
                String path_name = hashUrl(osit.getUrl()) + "_"
                        + osit.getStartTime() + "_" + osit.getEndTime();
                Tool.logger().log("openscreen",
                        "path_name=" + path_name + ":name=" + name);
                long endTime = -1;
                try {
                    String[] nList = name.split("_");
                    Tool.logger().log("openscreendelete", "nlist.length=" + nList.length);
                    // The end time comes from the file's third name part; when that part is
                    // missing or unparseable it stays -1, which the check below treats like no end
                    // time.
                    if (nList != null && nList.length >= 3) {
                        String et = nList[2];
                        Tool.logger().log("openscreendelete", "et=" + et);
                        endTime = Long.parseLong(et);
                    }
                } catch (Exception e) {
                }
                Tool.logger().log(
                        "openscreendelete",
                        "System.currentTimeMillis()="
                                + System.currentTimeMillis() + ":endTime="
                                + endTime + ":name=" + name);
                Tool.logger().log(
                        "openscreendelete",
                        "(name.equals(path_name)=" + name.equals(path_name)
                                + ":System.currentTimeMillis() <= endTime="
                                + (System.currentTimeMillis() <= endTime));
                // Kept only on an exact name match whose end time is still ahead or is 0 or less;
                // e.g. hash_1000_5000 at now 6000 is deleted even while its item is still listed.
                if (name.equals(path_name)
                        && (System.currentTimeMillis() <= endTime || endTime <= 0)) {
                    b = false;
                    break;
                }
            }
            if (b) {
                timeout.add(getImageDir() + "/" + name);
                Tool.logger().log("openscreen",
                        "协议中已无此图片本地删除" + getImageDir() + "/" + name);
                Tool.logger().log(
                        "openscreendelete",
                        "协议中已无此图片本地删除" + getImageDir() + "/" + name);
            }
        }
        // Removal happens after the scan; delete failures are ignored by deleteFile.
        for (String val : timeout) {
            deleteFile(val);
        }
    }

    public static void deleteFile(String path) {
        // Null or empty paths are skipped; the boolean from delete is not checked.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File f = new File(path);
        f.delete();
    }
    public Drawable getOpenScreenDrawable() {
        List<OpenScreenImageItem> list = GetConf.getInstance()
                .getOpenScreenList();
        // Pruning against the configured list comes first, because findValidImagePath checks only
        // start times and would otherwise return an expired file.
        deleteExpiredImages(list);
        String path = findValidImagePath();
        Drawable d = null;
        Bitmap b = null;
        if (!TextUtils.isEmpty(path)) {
            try {
                FileInputStream fis = new FileInputStream(new File(path));
                try {
                    // Decoded through BitmapFactory only; unlike loadDrawable, there is no GIF
                    // handling on this path.
                    b = BitmapFactory.decodeStream(fis);
                } finally {
                    fis.close();
                }
                if (b != null) {
                    d = new BitmapDrawable(b);
                }
                try {
                    Tool.logger().log("openscreen",
                            "获取到本地图片转换成drawable=" + d);
                } catch (Exception e2) {
                }
            } catch (Exception e1) {
            }
        }
        // A missing file, a failed decode or a swallowed exception all end here, so the caller
        // gets the bundled default drawable.
        if (d == null) {
            d = SolteTroApplication.mContext.getResources()
                    .getDrawable(R.drawable.bg_welcome);
            Tool.logger().log("openscreen",
                    "未获取到本地图片加载默认背景图=" + d);
        }
        return d;
    }
}
