/*
 * Stand-in for the ZlwAudioRecorder library (com.zlw.main.recorderlib, JitPack only): told each state
 * change of the recorder and any error.
 */
package com.zlw.main.recorderlib.recorder.listener;

import com.zlw.main.recorderlib.recorder.RecordHelper;

public interface RecordStateListener {
    void onStateChange(RecordHelper.RecordState state);

    void onError(String error);
}
