/*
 * Stand-in for the ZlwAudioRecorder library (com.zlw.main.recorderlib, JitPack only): what the recorder
 * records and where.
 */
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;

public class RecordConfig {
    public enum RecordFormat {
        MP3
    }

    public String recordDir;
    final int sampleRate = 16000;
    final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    final int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;
}
