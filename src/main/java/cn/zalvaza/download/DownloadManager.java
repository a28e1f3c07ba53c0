/*
 * Holds the full list of download tasks and the smaller list of tasks actually running, saves both
 * the tasks and their state to a config file, and starts tasks on worker threads. A new item
 * passes checks for storage, download point and URL, is deduplicated against queued URLs and
 * against audio files already on disk, and is appended to allTasks. fillDownloadingList then
 * promotes tasks flagged as waiting into downloading, up to maxConcurrent, and startDownloads
 * launches any that are not running. Worker threads report through DownloadHandler, which updates
 * these lists, saves them and forwards copies of the messages to registered listener handlers. One
 * shared instance lives in an application-wide field and is created by getInstance.
 */
package cn.zalvaza.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.Toast;

import cn.soltetro.protocol.AodData;
import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.ProgramData;
import cn.soltetro.protocol.RadioData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.PlaybackEngine;
import cn.soltetro.utils.SerializationUtils;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.bean.ToDownloadData;
import cn.zalvaza.engine.DownloadPathConfig;

import com.kobais.common.Tool;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 下载任务的管理类 <b>功能：</b>管理下载任务列表，并负责具体的下载操作。
 * <p>
 * 对于上层来说，本管理类并不区分音乐和文件，只负责通过本类的若干public方法添加任务。具体任务的下载需下载管理类的具体操作。
 * </p>
 */
public class DownloadManager {
        
        /**
         * 30 * 1024 * 1024 = 31,457,280 bytes (30 MiB) is the least free space needed to add or
         * start downloads.
         */
        private static final int MIN_FREE_SPACE = 30*1024*1024;
        /**
         * A subset of allTasks; fillDownloadingList and startTask keep its size at or below
         * maxConcurrent.
         */
        public ArrayList<DownloadData> downloading = new ArrayList<DownloadData>(); // 需要下载的任务
        private ArrayList<Handler> listeners = new ArrayList<Handler>(); // 监听对象。监听整个任务的进度。
        /**
         * One engine is shared by every task and is passed into each started task.
         */
        private PlaybackEngine playbackEngine = new PlaybackEngine();
        long lastUpdateTime = 0;
        static int NOTIFY_INTERVAL;
        /**
         * Created by a field initializer, so it is bound to the looper of the thread that
         * constructs the manager.
         */
        private Handler messageHandler = new DownloadHandler(this);
        
        /**
         * Saved to configPath in this order; fillDownloadingList promotes waiting tasks in this
         * order too.
         */
        ArrayList<DownloadData> allTasks = new ArrayList<DownloadData>(); // 所有的下载任务。包含正在下载的和未下载的
        String configPath = getConfigFolder() + "down.cnf";
        
        private int maxConcurrent = 1; // 最大同时下载的任务数
        private Handler tickHandler;
        
        /**
         * 构造方法 实例化时，加载已保存的任务列表，并重启正在下载的任务
         */
        public DownloadManager() {
                // A missing or unreadable config gives null, and the next lines replace it with an
                // empty list.
                allTasks = (ArrayList<DownloadData>) SerializationUtils.readFile(configPath);
                if (allTasks == null) {
                        allTasks = new ArrayList<DownloadData>();
                }
                // Tasks whose folders are gone are pruned before restoring, so a deleted download
                // is never restarted.
                removeMissingFiles();
                restoreRunning();
                startDownloads();
        }
        
        public static void setGlobalManager(DownloadManager mgr) {
                DownloadManager old = SolteTroApplication.gDownloadManager;
                // Tasks are stopped and saved only when the global manager is cleared, not when it
                // is replaced by another manager.
                if (old != null && mgr == null) {
                        old.stopAllAndSave();
                }
                SolteTroApplication.gDownloadManager = mgr;
        }
        
        /**
         * Reads the URL field that belongs to the item's type; types not listed here keep "", so
         * they count as having no URL.
         */
        private boolean hasDownloadUrl(GeneralBaseData item) {
                String url = "";
                if (item instanceof AodData) {
                        url = ((AodData)item).download_url;
                }
                else if (item instanceof ChaptersData) {
                        url = ((ChaptersData)item).download_url;
                }
                else if (item instanceof ProgramData) {
                        url = ((ProgramData)item).playback_url;
                }
                else if (item instanceof ToDownloadData) {
                        url = item.url;
                }
                return !TextUtils.isEmpty(url);
        }
        
        private void removeMissingFiles() {
                Iterator<DownloadData> iterator = allTasks.iterator();
                while (iterator.hasNext()) {
                        DownloadData dl = iterator.next();
                        // Type 2 tasks live under the playback directory and all others under the
                        // audio directory; the folder name is appended straight to that directory
                        // string.
                        if (dl.type == 2) {
                                String fileName = FileUtils.getPlaybackDownloadDir() + dl.saveFloder;
                                if (!new File(fileName).exists()) {
                                        iterator.remove();
                                }
                        } else {
                                String fileName = FileUtils.getAudioDownloadDir() + dl.saveFloder;
                                if (!(new File(fileName)).exists()) {
                                        iterator.remove();
                                }
                        }
                }
        }
        
        private static String getConfigFolder() {
                StringBuilder buff = new StringBuilder();
                // The result is "<downloadPath>/<appBaseFolder>/downlist/", and it is created if
                // missing.
                buff.append(new DownloadPathConfig().getDownloadPath()).append(File.separator)
                    .append(SolteTroApplication.getAppBaseFolder()).append(File.separator).append("downlist")
                    .append(File.separator);
                
                String path = buff.toString();
                CommUtils.ensureDir(path);
                return path;
        }
        
        private void stopAllAndSave() {
                for (int i = 0; i < allTasks.size(); i++) {
                        allTasks.get(i).stop();
                        // Waiting flags are cleared as well, so a reload does not queue these
                        // tasks again by itself.
                        allTasks.get(i).setIsWaiting(false);
                }
                SerializationUtils.writeFile(allTasks, configPath);
        }
        
        private void removeFinished() {
                Iterator<DownloadData> iterator = downloading.iterator();
                while (iterator.hasNext()) {
                        DownloadData d = iterator.next();
                        // Any entry whose task no longer runs is dropped, so finished or stopped
                        // tasks free their slots.
                        if (!d.running()) {
                                iterator.remove();
                        }
                }
        }
        
        public void fillDownloadingList() {
                removeFinished();
                // A full slot list still goes through startDownloads, which restarts entries that
                // stopped.
                if (downloading.size() >= maxConcurrent) {
                        startDownloads();
                        return;
                }
                for (DownloadData dl : allTasks) {
                        if (!dl.getIsWaiting()) {
                                continue;
                        }
                        // Scanning stops at the first waiting task that no longer fits; with
                        // maxConcurrent 1 and an empty list, the first waiting task in allTasks is
                        // promoted and the next one ends the loop.
                        if (downloading.size() >= maxConcurrent || downloading.contains(dl)) {
                                break;
                        }
                        downloading.add(dl);
                        // The waiting flag is cleared once promoted, so the task is not counted
                        // twice on a later refill.
                        dl.setIsWaiting(false);
                }
                Tool.getLogger().log("downloadingList.size()" + this.downloading.size());
                startDownloads();
        }
        
        public void reload() {
                // The path is rebuilt first because the download location can have changed since
                // the manager was built.
                configPath = getConfigFolder() + "down.cnf";
                for (int i = 0; i < downloading.size(); i++) {
                        downloading.get(i).stop();
                }
                downloading.clear();
                allTasks.clear();
                allTasks = (ArrayList<DownloadData>) SerializationUtils.readFile(configPath);
                if (allTasks == null) {
                        allTasks = new ArrayList<DownloadData>();
                }
                removeMissingFiles();
                restoreRunning();
                startDownloads();
        }
        
        /**
         * 用户重启系统后，缓存中会记录程序退出时仍在下载的任务。重启时，从缓存中把这些任务加入到下载管理类中，并实时更新这些的下载进度
         */
        
        public void restoreRunning() {
                for (int i = 0; i < allTasks.size(); i++) {
                        // The running flag is read from the saved state of the previous process.
                        if (allTasks.get(i).running()) {
                                allTasks.get(i).setIsWaiting(false);
                                // 上次进程的下载线程已经不在了，清掉留下的运行标志，startDownloads 才会重新开始它
                                allTasks.get(i).stop();
                                downloading.add(allTasks.get(i));
                                // Restoring stops once maxConcurrent tasks are queued; further
                                // running tasks are not restarted.
                                if (downloading.size() == maxConcurrent) {
                                        return;
                                }
                        }
                }
        }
        
        public void startDownloads()
        {
                // With too little space nothing starts, and tasks already in downloading stay
                // there to be retried on a later call.
                if( !hasEnoughSpace() )
                {
                        return;
                }
                for (DownloadData data : downloading)
                {
                        if( !data.running() )
                                data.start(messageHandler, data, playbackEngine);
                }
        }
        
        public void restartAll()
        {
                for (int i = 0;i < allTasks.size();i++)
                {
                        DownloadData dl = allTasks.get(i);
                        dl.stop();
			// Because every waiting flag is cleared here, the refill below finds nothing to
			// promote and downloading stays empty.
			dl.setIsWaiting(false);
                }
                for( int i = 0;i < downloading.size();i++ )
                {
                        downloading.get(i).stop();
                }
                downloading.clear();
                fillDownloadingList();
        }
        
        /**
         * 单例模式。获取类的实例
         * 
         * @return
         */
        public static DownloadManager getInstance() {
                // Created lazily and stored in the application field, which setGlobalManager also
                // writes.
                if (SolteTroApplication.gDownloadManager == null) {
                        SolteTroApplication.gDownloadManager = new DownloadManager();
                }
                return SolteTroApplication.gDownloadManager;
        }
        
        /**
         * 增加监听对象
         * 
         * @param listener
         *            监听对象
         */
        public void addListener(Handler listener) {
                // A handler is registered at most once, so it gets one copy of each message.
                if (!listeners.contains(listener)) {
                        listeners.add(listener);
                }
        }
        
        void removeFromList(DownloadData dd) {
                Tool.getLogger().log("DownloadManager.remove");
                // Matching uses equals, and only the first match is removed.
                for (int i = 0; i < allTasks.size(); i++) {
                        DownloadData d = (DownloadData) allTasks.get(i);
                        if (d.equals(dd)) {
                                Tool.getLogger().log("DownloadManager.remove i: " + i);
                                allTasks.remove(i);
                                break;
                        }
                }
        }

        /**
         * Only AodData and ChaptersData carry a download point; null and every other type give
         * 99999, which the add methods treat as not downloadable.
         */
        private int getDownloadPoint(GeneralBaseData cData) {
                if (cData != null) {
                        if (cData instanceof AodData) {
                                return ((AodData)cData).download_point;
                        }
                        else if (cData instanceof ChaptersData) {
                                return ((ChaptersData)cData).download_point;
                        }
                }
                // 默认是不能下载的
                return 99999;
        }

        /**
         * Picks the same per-type URL as hasDownloadUrl and returns the first task whose url
         * equals it, or null; a type with no URL compares against "".
         */
        private DownloadData findTask(GeneralBaseData cData) {
                String urlEn = "";
                if (cData instanceof AodData) {
                        urlEn = ((AodData)cData).download_url;
                }
                else if (cData instanceof ChaptersData) {
                        urlEn = ((ChaptersData)cData).download_url;
                }
                else if (cData instanceof ProgramData) {
                        urlEn = ((ProgramData)cData).playback_url;
                }
                else if (cData instanceof ToDownloadData) {
                        urlEn = cData.url;
                }
                for(int i = 0; i < allTasks.size(); i++)
                {
                        DownloadData dd = allTasks.get(i);
                        if( ((BaseData) dd).url.equals(urlEn) )
                        {
                                return allTasks.get(i);
                        }
                }
                return null;
        }
        
        public void removeListener(Handler listener) {
                if (listeners.contains(listener)) {
                        listeners.remove(listener);
                }
        }
        
        /**
         * isSizeChang is passed on under the key "isSizeChange": the handler sends -1 after a task
         * is removed and 1 for throttled updates.
         */
        protected void notifyListeners(Message msg, int isSizeChang) {
                if (listeners != null && listeners.size() > 0) {
                        Iterator<Handler> iterator = listeners.iterator();
                        while (iterator.hasNext()) {
                                Handler listener = iterator.next();
                                if (listener != null) {
                                        // Each listener gets a fresh message with the same what,
                                        // args and obj, since an Android Message instance can be
                                        // sent only once.
                                        Message newMsg = listener.obtainMessage(msg.what, msg.arg1, msg.arg2);
                                        newMsg.obj = msg.obj;
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("isSizeChange", isSizeChang);
                                        newMsg.setData(bundle);
                                        listener.sendMessage(newMsg);
                                }
                        }
                }
        }
        
        
        /**
         * 检查SD卡空间是否足够
         */
        @SuppressWarnings("deprecation")
        public static boolean hasEnoughSpace() {
                String path = new DownloadPathConfig().getDownloadPath();
                StatFs fs = new StatFs(path);
                // The block count is cast to long before multiplying so large volumes do not
                // overflow int; 7,000 blocks of 4,096 bytes is 28,672,000 bytes, under the limit,
                // so the result is false.
                if( (long)fs.getAvailableBlocks() * fs.getBlockSize() > MIN_FREE_SPACE )
                {
                        return true;
                }
                return false;
        }
        
        /**
         * Only AodData and ChaptersData URLs are matched against the queue; every item is also
         * checked for a file named "<name>.mp3" anywhere under the audio directory.
         */
        public boolean isQueuedOrSaved(GeneralBaseData cData) {
                String urlEn = "";
                if (cData instanceof AodData) {
                        urlEn = ((AodData)cData).download_url;
                }
                else if (cData instanceof ChaptersData) {
                        urlEn = ((ChaptersData)cData).download_url;
                }
                boolean contains = false;
                for(int i = 0; i < allTasks.size(); i++)
                {
                        DownloadData dd = allTasks.get(i);
                        if( ((BaseData) dd).url.equals(urlEn) )
                        {
                                contains = true;
                        }
                }
                if (!contains) { // 查看本地文件，判断是否有缓存过本地的音频
                        contains = containsFileNamed(cData.name + ".mp3", FileUtils.getAudioDownloadDir());
                }
                return contains;
        }
        
        public boolean hasAtMostOneTask() {
                return allTasks.size() <= 1;
        }
        
        /**
         * Returns the existing task when the URL is already queued, null when the check fails or
         * the file is already on disk, or the newly added task; each outcome shows its own toast.
         */
        public DownloadData addDownload(GeneralBaseData cData, Context context) {
                if (!CommUtils.isSdCardMounted()) {
                        CommUtils.showToast(context, "请插入SD卡");
                        return null;
                }
                
                if (!hasEnoughSpace()) {
                        Toast.makeText(context, "存储空间不足", Toast.LENGTH_LONG).show();
                        return null;
                }
                
                
                DownloadData dData = null;
                
                if (getDownloadPoint(cData) == 99999) {
                        Toast.makeText(context, "此资源暂不支持下载。",Toast.LENGTH_LONG).show();
                        return null;
                }
                
                if (!hasDownloadUrl(cData)) {
                        Toast.makeText(context, "此资源暂不支持下载。",Toast.LENGTH_LONG).show();
                        return null;
                }
                
                dData = findTask(cData);
                if( dData != null )
                {
                        Toast.makeText(context, "下载队列中已经存在此任务。", Toast.LENGTH_LONG).show();
                } else {
                        // 查看已下载列表，是否有相同的文件
                        boolean contains = containsFileNamed(cData.name + ".mp3", FileUtils.getAudioDownloadDir());
                        if (contains) { // 查看本地文件，判断是否有缓存过本地的音频
                                CommUtils.showToast(context, "您已下载过此文件");
                        } else {
                                dData = new DownloadData(cData);
                                allTasks.add(dData);
                                // The queue is refilled before the list is saved, so the saved
                                // state already holds the new task's waiting and running flags.
                                fillDownloadingList();
                                SerializationUtils.writeFile(allTasks, configPath);
                                CommUtils.showToast(context, "已经添加到下载列表");
                        }
                }
                return dData;
        }
        
        /**
         * Returns 0 if unsupported, -1 if already queued or on disk, and 1 if added; unlike
         * addDownload, it does not check storage or free space.
         */
        public int addDownloadCode(GeneralBaseData cData, Context context) {
                
                DownloadData dData = null;
                
                if (getDownloadPoint(cData) == 99999) {
                        return 0;
                }
                
                if (!hasDownloadUrl(cData)) {
                        return 0;
                }
                
                dData = findTask(cData);
                if( dData != null )
                {
                        // 已在队列
                        return -1;
                } else {
                        // 查看已下载列表，是否有相同的文件
                        boolean contains = containsFileNamed(cData.name + ".mp3", FileUtils.getAudioDownloadDir());
                        if (contains) { // 查看本地文件，判断是否有缓存过本地的音频
                                // 已下载
                                return -1;
                        } else {
                                // 下载成功
                                dData = new DownloadData(cData);
                                allTasks.add(dData);
                                fillDownloadingList();
                                SerializationUtils.writeFile(allTasks, configPath);
                        }
                }
                return 1;
        }
        
        public ArrayList<DownloadData> getTasks() {
                return allTasks;
        }
        
        /**
         * Returns -10 with no SD card, -11 with too little space, 1 if at least one item was
         * added, and -1 otherwise. For example, a list of three where one is queued, one is on
         * disk and one is new returns 1.
         */
        public int addAllDownloads(ArrayList<GeneralBaseData> list, Context context) {
                if (!CommUtils.isSdCardMounted()) {
                        return -10;
                }
                else if( !hasEnoughSpace())
                {
                        return -11;
                }
                DownloadData d = null;
                int ret = -1;
                for (int i = 0; i < list.size(); i++) {
                        GeneralBaseData cData = list.get(i);
                        if (getDownloadPoint(cData) == 99999) {
                                if (cData instanceof ProgramData || cData instanceof ToDownloadData) {
                                }
                                else {
                                        continue;
                                }
                        }

                        if (!hasDownloadUrl(cData)) {
                                continue;
                        }
                        
                        d = findTask(cData);
                        if( d != null )
                        {
                                continue;
                        }
                        
                        // ProgramData is matched as "<download name>.aac" under the playback
                        // directory; other items as "<name>.mp3" under the audio directory.
                        if( !isDownloaded(cData, FileUtils.getAudioDownloadDir()) )
                        {
                                d = new DownloadData(cData);
                                allTasks.add(d);
                                ret = 1;
                        }
                }
                // The refill and the save run once after the loop, even when nothing was added.
                fillDownloadingList();
                SerializationUtils.writeFile(allTasks, configPath);
                return ret;
        }

        /**
         * 批量添加下载任务，并附带所属电台信息
         */
        public int addAllDownloadsForRadio(ArrayList<GeneralBaseData> list, Context context, RadioData pRadioData) {
                if (!CommUtils.isSdCardMounted()) {
                        return -10;
                }
                else if( !hasEnoughSpace())
                {
                        return -11;
                }
                DownloadData d = null;
                int ret = -1;
                for (int i = 0; i < list.size(); i++) {
                        GeneralBaseData cData = list.get(i);
                        if (getDownloadPoint(cData) == 99999) {
                                if (cData instanceof ProgramData) {
                                }
                                else {
                                        continue;
                                }
                        }

                        if (!hasDownloadUrl(cData)) {
                                continue;
                        }
                        
                        d = findTask(cData);
                        if( d != null )
                        {
                                continue;
                        }
                        
                        if( !isDownloaded(cData, FileUtils.getAudioDownloadDir()) )
                        {
                                // Each new task is built with the radio item passed in, so the
                                // batch shares that radio information.
                                d = new DownloadData(cData, pRadioData);
                                allTasks.add(d);
                                ret = 1;
                        }
                }
                fillDownloadingList();
                SerializationUtils.writeFile(allTasks, configPath);
                return ret;
        }
        /**
         * 停止一个任务，并删除此任务。
         * <p>
         * 上层必须传入正确的下标。下标并不对应与上层的具体Data，而是仅对应与下载管理类中的任务队列。{@code DownloadManager.getTasks()}方法获取任务队列。
         * </p>
         * 
         * @param index
         *            需删除的下载任务的下标
         */
        public void removeTaskAt(int index, Context context) {
                if (index >= allTasks.size() || index < 0) {
                        Toast.makeText(context, "找不到此任务信息。",Toast.LENGTH_LONG).show();
                        return;
                }
                // The task at the index is read before it is removed, since removing it shifts
                // every later index down by one.
                allTasks.get(index).stopAndDel();
                if( downloading.contains( allTasks.get(index) ) )
                {
                        downloading.remove( allTasks.get(index) );
                }
                // The queue is not refilled here, so a freed slot stays empty until a later
                // refill.
                allTasks.remove(index);
                SerializationUtils.writeFile(allTasks, configPath);
        }
        
        
        private boolean isDownloaded(GeneralBaseData cData, String localPath) {
                if (cData instanceof ProgramData) {
                        return containsFileNamed( ((ProgramData)cData).getDownLoadName() + ".aac", FileUtils.getPlaybackDownloadDir());
                }
                return containsFileNamed(cData.name + ".mp3", FileUtils.getAudioDownloadDir());
        }
        
        // 深度遍历，查询该文件是否存在。
        private boolean containsFileNamed(String fileName, String path) {
                // Slashes cannot appear in a file name, so "a/b.mp3" is searched as "a-b.mp3".
                if( fileName.contains("/") )
                {
                        fileName = fileName.replace("/", "-");
                }
                File f = new File(path);
                File[] files = f.listFiles();
                // A missing or unreadable directory counts as not found.
                if (files == null) {
                        return false;
                }
                for (int i = 0; i < files.length; i++) {
                        if (files[i].isDirectory()) {
                                if (containsFileNamed(fileName, files[i].getPath())) { return true; }
                        }
                        else {
                                // Names are matched by substring, so "a.mp3" also matches
                                // "ba.mp3"; the first hit anywhere in the tree returns true.
                                if (files[i].getName().indexOf(fileName) >= 0) { return true; }
                        }
                }
                return false;
        }
        
        public void startTask(Handler listener, DownloadData d) {
                addListener(listener);
                d.setIsWaiting(true);
                // When every slot is busy, the oldest running task is stopped and marked waiting
                // so a later refill can resume it, freeing a slot for d.
                if (downloading.size() >= maxConcurrent) {
                        downloading.get(0).stop();
                        downloading.get(0).setIsWaiting(true);
                        downloading.remove(0);
                }
                // This branch runs only when maxConcurrent is above 1 and the list was more than
                // full; d stays waiting and the refill decides.
                if (downloading.size() >= maxConcurrent) {
                        fillDownloadingList();
                        return;
                }
                downloading.add(d);
                startDownloads();
        }
        
        public void stopTask(DownloadData d) {
                // The waiting flag is cleared so the refill below does not pick this task again,
                // and the next waiting task takes the slot.
                d.stop();
                d.setIsWaiting(false);
                if( downloading.contains( d ) )
                {
                        downloading.remove( d );
                }
                fillDownloadingList();
        }
        
        public void setWaitingByFolder(String folder) {
                // Every task is stopped, and only those saved in the given folder are marked
                // waiting; the downloading list is not changed and nothing is started here.
                for (int i = 0; i < allTasks.size(); i++) {
                        DownloadData dl = allTasks.get(i);
                        dl.stop();
                        if (dl.saveFloder.equals(folder)) {
                                dl.setIsWaiting(true);
                        } else {
                                dl.setIsWaiting(false);
                        }
                }
        }
        
        /**
         * Returns -10 with no SD card, -11 with too little space, 1 if already queued, 2 if a
         * matching mp3 is on disk, and 0 otherwise; a null item gives 0 once storage passes.
         */
        public int checkStatus(GeneralBaseData cData) {
            if (!CommUtils.isSdCardMounted()) {
                    return -10;
            }
            
            if (!hasEnoughSpace()) {
                    return -11;
            }
            
            DownloadData d = findTask(cData);
            if( d != null )
            {
                    // 已在队列
                    return 1;
            } else {
                    // 查看已下载列表，是否有相同的文件
                    boolean contains = cData != null && containsFileNamed(cData.name + ".mp3", FileUtils.getAudioDownloadDir());
                    if (contains) { // 查看本地文件，判断是否有缓存过本地的音频
                            return 2;
                    }
            }
            return 0;
        }
}
