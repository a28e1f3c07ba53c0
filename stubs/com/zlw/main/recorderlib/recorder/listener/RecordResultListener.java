/*
 * Stand-in for the ZlwAudioRecorder library (com.zlw.main.recorderlib, JitPack only): told the file a
 * recording was written to.
 */
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
