/*
 * Drives audio recording through the recorder library's singleton and lists the saved recordings.
 * Creating the shared instance initialises that library with the application and registers
 * RecordFileListener and RecordErrorListener. startRecording stamps startTime, switches output to
 * MP3 in the audio folder and starts recording; the file listener later reads startTime to compute
 * the duration. The static recording flag is set here and cleared by stopRecording or the error
 * listener, while isRecording asks the library's state instead.
 */
package cn.pelsarix.chinaradio.media;

import cn.soltetro.utils.SerializationUtils;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.bean.RecordItemBean;
import cn.zalvaza.engine.RecordStore;

import com.kobais.common.Tool;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordManager {
    private static RecordManager instance;
    static boolean recording;
    /**
     * Start time in milliseconds since the epoch, read by RecordFileListener to compute
     * durationSec.
     */
    long startTime;
    private RecordStateListener errorListener = new RecordErrorListener(this);
    private RecordResultListener fileListener = new RecordFileListener(this);

    private RecordManager(){
        // The library is initialised before the listeners are attached to it.
        com.zlw.main.recorderlib.RecordManager.getInstance().init(SolteTroApplication.get(), false);
        Tool.log().debug("Thread.currentThread().getName():" + Thread.currentThread().getName());
        com.zlw.main.recorderlib.RecordManager.getInstance().setRecordResultListener(fileListener);
        com.zlw.main.recorderlib.RecordManager.getInstance().setRecordStateListener(errorListener);
    }

    public boolean isRecording(){
        return com.zlw.main.recorderlib.RecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING;
    }

    public void startRecording() {
        try {
            recording = true;
            startTime = System.currentTimeMillis();
            com.zlw.main.recorderlib.RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3);
            // Recordings go into the application's audio folder; the trailing slash marks it as a
            // directory path.
            com.zlw.main.recorderlib.RecordManager.getInstance().changeRecordDir(SolteTroApplication.gFileFolderAudioPack + "/");
            com.zlw.main.recorderlib.RecordManager.getInstance().start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void stopRecording() {
        com.zlw.main.recorderlib.RecordManager.getInstance().stop();
        recording = false;
    }


    public static RecordManager getInstance(){
        if (null == instance)
            instance = new RecordManager();
        return instance;
    }

    /**
     * 已保存的录音，新录的在前（文件名里带录音时间）；音频文件已不在的记录不列出。
     */
    public static List<RecordItemBean> getRecordList() {
        List<RecordItemBean> list = new ArrayList<RecordItemBean>();
        // listFiles returns null when the folder is missing or unreadable, and the list then stays
        // empty.
        File[] files = new File(RecordStore.getFolder()).listFiles();
        if (files != null) {
            for (File f : files) {
                Object o = SerializationUtils.readFile(f.getAbsolutePath());
                // Skips files that do not deserialise to a RecordItemBean and records whose audio
                // file no longer exists.
                if (o instanceof RecordItemBean && new File(((RecordItemBean) o).fileName).exists()) {
                    list.add((RecordItemBean) o);
                }
            }
        }
        java.util.Collections.sort(list, new java.util.Comparator<RecordItemBean>() {
            @Override
            public int compare(RecordItemBean a, RecordItemBean b) {
                // Descending string order of the full audio paths.
                return b.fileName.compareTo(a.fileName);
            }
        });
        return list;
    }
}
