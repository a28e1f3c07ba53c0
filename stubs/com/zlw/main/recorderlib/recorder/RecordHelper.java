/*
 * Stand-in for the ZlwAudioRecorder library (com.zlw.main.recorderlib, JitPack only): records the
 * microphone with AudioRecord on a thread of its own. The real library encodes MP3 with a native LAME
 * build, which isn't available here: an MP3 request is recorded as 16-bit PCM in a WAV file instead, so
 * that whatever the device gives (nothing at all under Robolectric) still makes a valid, playable file.
 */
package com.zlw.main.recorderlib.recorder;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordHelper {
    public enum RecordState {
        IDLE, RECORDING, STOP
    }

    private static final RecordHelper instance = new RecordHelper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile RecordState state = RecordState.IDLE;
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;

    public static RecordHelper getInstance() {
        return instance;
    }

    public RecordState getState() {
        return state;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public void start(RecordConfig config) {
        if (state != RecordState.IDLE && state != RecordState.STOP) {
            return;
        }
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date()) + ".wav";
        final File file = new File(config.recordDir, name);
        final AudioRecord audioRecord;
        try {
            file.getParentFile().mkdirs();
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig,
                    config.encodingConfig), 1024);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate,
                    config.channelConfig, config.encodingConfig, bufferSize);
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            notifyError("start record failed: " + e.getMessage());
            return;
        }
        setState(RecordState.RECORDING);
        final int sampleRate = config.sampleRate;
        new Thread("RecordHelper") {
            @Override
            public void run() {
                try {
                    RandomAccessFile out = new RandomAccessFile(file, "rw");
                    out.setLength(0);
                    out.write(new byte[44]);
                    byte[] buffer = new byte[2048];
                    long dataLen = 0;
                    long start = SystemClock.elapsedRealtime();
                    while (state == RecordState.RECORDING) {
                        // never more than the elapsed time holds: a source that answers at once
                        // (no microphone) would otherwise fill the disk
                        if (dataLen >= (SystemClock.elapsedRealtime() - start) * sampleRate * 2 / 1000) {
                            Thread.sleep(20);
                            continue;
                        }
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        if (read > 0) {
                            out.write(buffer, 0, read);
                            dataLen += read;
                        } else {
                            Thread.sleep(20);
                        }
                    }
                    out.seek(0);
                    out.write(wavHeader(dataLen, sampleRate));
                    out.close();
                } catch (IOException | InterruptedException e) {
                    notifyError("record failed: " + e.getMessage());
                } finally {
                    audioRecord.stop();
                    audioRecord.release();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultListener != null) {
                            resultListener.onResult(file);
                        }
                        setState(RecordState.IDLE);
                    }
                });
            }
        }.start();
    }

    public void stop() {
        if (state == RecordState.RECORDING) {
            setState(RecordState.STOP);
        }
    }

    /** RIFF header of a mono 16-bit PCM WAV file holding dataLen bytes. */
    static byte[] wavHeader(long dataLen, int sampleRate) {
        byte[] h = new byte[44];
        int byteRate = sampleRate * 2;
        putString(h, 0, "RIFF");
        putInt(h, 4, (int) (dataLen + 36));
        putString(h, 8, "WAVEfmt ");
        putInt(h, 16, 16);
        h[20] = 1; // PCM
        h[22] = 1; // mono
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        h[32] = 2; // block align
        h[34] = 16; // bits per sample
        putString(h, 36, "data");
        putInt(h, 40, (int) dataLen);
        return h;
    }

    private static void putString(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private void setState(final RecordState newState) {
        state = newState;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChange(newState);
                }
            }
        });
    }

    private void notifyError(final String error) {
        state = RecordState.IDLE;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onError(error);
                }
            }
        });
    }
}
