package cn.soltetro.utils;

import java.io.File;

/**
 * Folder helpers: empty a folder, add up the sizes of what it holds.
 */
public class DirectoryUtils {

    /** Deletes everything in the folder, and keeps the folder. */
    public static void clearDirectory(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                clearDirectory(f);
            }
            f.delete();
        }
    }

    /** Bytes of all files in the folder and its subfolders. */
    public static long getDirectorySize(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        long size = 0;
        if (files == null) {
            return size;
        }
        for (File f : files) {
            size += f.isDirectory() ? getDirectorySize(f) : f.length();
        }
        return size;
    }
}
