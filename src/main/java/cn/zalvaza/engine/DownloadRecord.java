/*
 * Keeps a process-wide, file-backed list of finished downloads; the text of each entry before its
 * last File.separator names its album. getInstance builds the singleton lazily from
 * downloadRecord.dat. addRecord also adds an album marker ("album_mark" plus that album part) and
 * rewrites the file, while removeRecord rewrites it only when something was removed. resetInstance
 * drops the singleton so the next getInstance reloads from disk.
 */
package cn.zalvaza.engine;

import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.SerializationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class DownloadRecord {
    private static DownloadRecord downloadRecord = null;
    private ArrayList<String> list;
    public String recordFile = null;
    private final String albumPrefix = "album_mark";

    private DownloadRecord() {
        list = new ArrayList<String>();
        recordFile = FileUtils.getDataPath() + "downloadRecord.dat";
        Object obj = SerializationUtils.readFile(recordFile);
        if (obj != null) {
            list = (ArrayList<String>) obj;
        }
    }

    public static DownloadRecord getInstance() {
        if (downloadRecord == null) {
            downloadRecord = new DownloadRecord();
        }
        return downloadRecord;
    }

    public static void resetInstance() {
        downloadRecord = null;
    }

    /**
     * Drops every entry whose album part equals name, but only in memory; the file changes at the
     * next addRecord or removeRecord.
     */
    public synchronized void removeAlbum(String name) {
        Iterator<String> it = list.iterator();
        String albumname = null;
        while (it.hasNext()) {
            albumname = it.next();
            String paura = albumname.substring(0,
                    albumname.lastIndexOf(File.separator));
            if (paura.equals(name)) {
                it.remove();
            }
        }
    }

    public void removeMark(String name) {
        removeRecord(albumPrefix + name);
    }

    /**
     * 删除指定的标签，一般指单曲
     */
    public synchronized void removeRecord(String name) {
        if (list.contains(name)) {
            list.remove(name);
            SerializationUtils.writeFile(list, recordFile);
        }
    }

    /**
     * 计算当前名为name的专辑，下载完成的标签的总数
     */
    public synchronized int countRecords(String name) {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            String albumname = list.get(i);
            // For "music/Album/01.mp3" the album part is "music/Album", so the entry counts only
            // for name "music/Album".
            String paura = albumname.substring(0,
                    albumname.lastIndexOf(File.separator));
            if (paura.equals(name)) {
                count++;
            }
        }
        return count;
    }

    public boolean hasMark(String name) {
        return hasRecord(albumPrefix + name);
    }

    /**
     * 判断给定名为name的标签是否已经下载完成，一般指单曲
     */
    public synchronized boolean hasRecord(String name) {
        if (list.contains(name)) {
            return true;
        } else {
            return false;
        }
    }

    public void addMark(String name) {
        String paura = null;
        // This runs inside the synchronized addRecord, which holds the lock while the marker is
        // added.
        paura = name.substring(0, name.lastIndexOf(File.separator));

        if (!list.contains(albumPrefix + paura)) {
            list.add(albumPrefix + paura);
        }
    }

    public synchronized void addRecord(String name) {
        if (!list.contains(name)) {
            list.add(name);
            // The marker goes in before the write, so the entry and its marker are saved together.
            addMark(name);
            SerializationUtils.writeFile(list, recordFile);
        }
    }
}
