package cn.zalvaza.bean;

import cn.soltetro.protocol.BaseData;
import cn.soltetro.utils.DeletableItem;

import java.io.File;

/**
 * 一个录音或下载的回听文件，durationSec 为时长（秒）。
 */
public class RecordItemBean extends BaseData implements DeletableItem {
	private static final long serialVersionUID = 1L;
	public String fileName = "";
	public String playbackPath = "";
	public String showName = "";
	public String chineseName = "";
	public String createTime = "";
	public String dataPath = "";
	public int durationSec = 0;
	/** 只有文件名的老录音另存的编码参数（PlaybackEngine 播放时读） */
	public int AudioMode, standardWmaTime, aacCurTime, mp3CurTime, raCurTime;
	public String wFormatTag = "", nChannels = "", nSamplesPerSec = "", nAvgBytesPerSec = "", nBlockAlign = "", wBitsPerSample = "", encoudOptPara = "";
	public int nChannels_decoder, aacSample_Index, mp3Mtaint, haveTimeStamp;
	private boolean isDelete = false;

	/** 文件大小（KB） */
	public long getFileSize() {
		return new File(getPath()).length() / 1024;
	}

	@Override
	public String getName() {
		return showName;
	}

	/** 播放的文件：下载的回听为 playbackPath，录音为 fileName */
	@Override
	public String getPath() {
		return playbackPath.length() > 0 ? playbackPath : fileName;
	}

	@Override
	public void setIsDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	@Override
	public boolean getIsDelete() {
		return isDelete;
	}

	@Override
	public void delMySelf() {
		new File(getPath()).delete();
		if (dataPath.length() > 0) {
			new File(dataPath).delete();
		}
	}
}
