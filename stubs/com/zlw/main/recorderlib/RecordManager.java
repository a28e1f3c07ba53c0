/*
 * Stand-in for the ZlwAudioRecorder library (com.zlw.main.recorderlib, JitPack only): the recorder's
 * entry point, as this project calls it (media/RecordManager). See recorder/RecordHelper for what it
 * writes.
 */
package com.zlw.main.recorderlib;

import android.app.Application;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

public class RecordManager {
    private static final RecordManager instance = new RecordManager();
    private final RecordConfig currentConfig = new RecordConfig();

    public static RecordManager getInstance() {
        return instance;
    }

    /** The recorder needs nothing of the application here: the caller names the folder. */
    public void init(Application application, boolean showLog) {
    }

    public void start() {
        RecordHelper.getInstance().start(currentConfig);
    }

    public void stop() {
        RecordHelper.getInstance().stop();
    }

    /** Every recording is written as WAV here (see RecordHelper). */
    public void changeFormat(RecordConfig.RecordFormat recordFormat) {
    }

    public void changeRecordDir(String recordDir) {
        currentConfig.recordDir = recordDir;
    }

    public RecordHelper.RecordState getState() {
        return RecordHelper.getInstance().getState();
    }

    public void setRecordStateListener(RecordStateListener listener) {
        RecordHelper.getInstance().setRecordStateListener(listener);
    }

    public void setRecordResultListener(RecordResultListener listener) {
        RecordHelper.getInstance().setRecordResultListener(listener);
    }
}
