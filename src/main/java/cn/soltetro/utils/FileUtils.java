package cn.soltetro.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.kobais.common.Tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The app's folders under external storage, and file helpers. Every folder getter makes the folder
 * and returns its path with a trailing separator.
 */
public class FileUtils {

    public static final String APP_FOLDER = "cn.pelsarix.chinaradio";

    /** One row of a folder listing: a file, or a folder with the number of files in it. */
    public static class FileData implements Serializable {
        public String fileName = "";
        public String filePath = "";
        public String endName = "";
        public long length;
        public int fileCount;
        public boolean isPath;
        public boolean isBackPath;
        public boolean mIsDelete;

        public boolean getIsDelete() {
            return mIsDelete;
        }

        public void setIsDelete(boolean delete) {
            mIsDelete = delete;
        }

        public void delMySelf() {
            deleteFile(filePath);
        }

        /** The size in MB, as "0.00". */
        public String getFileSize() {
            return String.format(Locale.US, "%.2f", (double) length / 1024 / 1024);
        }
    }

    /** The app's folder on external storage, without a trailing separator. */
    public static String getRootDir() {
        File root = new File(Environment.getExternalStorageDirectory(), APP_FOLDER);
        root.mkdirs();
        return root.getAbsolutePath();
    }

    private static String dir(String name) {
        File f = new File(getRootDir(), name);
        f.mkdirs();
        return f.getAbsolutePath() + File.separator;
    }

    public static String getBasePath() {
        return getRootDir() + File.separator;
    }

    /** Small data files of the app: server address, search history, download record. */
    public static String getDataPath() {
        return dir("data");
    }

    public static String getUserDataFolder() {
        return dir("user");
    }

    public static String getImageDir() {
        return dir("image");
    }

    /** The downloads root: on-demand files, album folders and the replay folder. */
    public static String getDownloadPath() {
        return dir("download");
    }

    public static String getAudioDownloadDir() {
        return getDownloadPath();
    }

    public static String getPlaybackDownloadDir() {
        return dir("download" + File.separator + "playback");
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File f = new File(path);
        DirectoryUtils.clearDirectory(f);
        f.delete();
    }

    /** Deletes what a folder holds and keeps the folder. */
    public static void clearFolder(String path) {
        if (path != null) {
            DirectoryUtils.clearDirectory(new File(path));
        }
    }

    public static boolean copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from)) {
            save(in, to);
            return true;
        } catch (Exception e) {
            Tool.logger().error(e);
            return false;
        }
    }

    public static void saveToFile(ByteArrayInputStream in, String path) {
        try {
            save(in, path);
        } catch (Exception e) {
            Tool.logger().error(e);
        }
    }

    private static void save(InputStream in, String path) throws Exception {
        File f = new File(path);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(f)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        File f = new File(path);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Tool.logger().error(e);
        }
    }

    /** The file's bytes, or null when it can't be read. */
    public static byte[] readFileBytes(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The folders and files in a folder, sorted by name. With skipWork, hidden files and the
     * downloader's own side files (.tmp, .info, .cache) are left out.
     */
    public static ArrayList<FileData> listFiles(String path, boolean skipWork) {
        ArrayList<FileData> list = new ArrayList<>();
        File[] files = path == null ? null : new File(path).listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (skipWork && isWorkFile(f.getName())) {
                continue;
            }
            FileData fd = new FileData();
            fd.fileName = f.getName();
            fd.filePath = f.getAbsolutePath();
            fd.isPath = f.isDirectory();
            if (fd.isPath) {
                for (FileData child : listFiles(fd.filePath, skipWork)) {
                    fd.fileCount++;
                    fd.length += child.length;
                }
            } else {
                fd.length = f.length();
            }
            list.add(fd);
        }
        return list;
    }

    private static boolean isWorkFile(String name) {
        return name.startsWith(".") || name.endsWith(".tmp") || name.endsWith(".info") || name.endsWith(".cache");
    }
}
