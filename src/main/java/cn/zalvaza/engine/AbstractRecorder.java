package cn.zalvaza.engine;

import cn.soltetro.utils.PlaybackEngine;
import cn.zalvaza.download.CoverCache;

import com.kobais.common.Tool;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 抽象录制器基类
 */
public abstract class AbstractRecorder {
    protected PlaybackEngine engine;
    protected PlayEngineData data;
    protected boolean recording = false;
    protected FileOutputStream outputStream = null;

    public AbstractRecorder(PlaybackEngine engine, PlayEngineData data) {
        this.engine = engine;
        this.data = data;
        this.recording = false;
    }

    /**
     * 开始录制
     * 以追加方式打开录制文件
     */
    public void startRecording() {
        // The flag is set before the file opens and is cleared again if opening fails.
        recording = true;
        // The path is the record directory + "/" + the channel name, with spaces removed
        // from the channel name only; the directory is kept as given.
        engine.myRecordFilePath = engine.m_channel_RecordPath + "/" + engine.m_channel_name;
        engine.myRecordFilePath = engine.m_channel_RecordPath + "/" + String.valueOf(engine.m_channel_name).replaceAll(" ", "");
        Tool.logger().debug("playEngineManager record File :" + engine.myRecordFilePath);

        try {
            // Opened in append mode, so recording the same channel again adds to the existing
            // file.
            outputStream = new FileOutputStream(engine.myRecordFilePath, true);
        } catch (FileNotFoundException e) {
            recording = false;
            Tool.logger().error(e);
        }
    }

    public abstract void stopRecording();

    public abstract void writeData(byte[] buffer);

    public abstract void writeChunk(byte[] buffer, int size);

    public abstract void writeFrame(byte[] buffer, int offset, int length, int channel);

    public abstract void onStatus(int state);

    public abstract boolean isActive();

    public void addToDownloads(String addToDownloadFlag) {
        String mFileFolder = PlayerEngine.getInstance().getFileFolder();
        CoverCache.downloadCoverIfMissing(mFileFolder, addToDownloadFlag);
    }
}
