package cn.zalvaza.bean;

import cn.soltetro.protocol.BaseData;
import cn.soltetro.utils.DeletableItem;

import java.io.File;

/**
 * 一个录音文件：playbackPath 为文件，durationSec 为时长（秒）。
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
	private boolean isDelete = false;

	/** 文件大小（KB） */
	public long getFileSize() {
		return new File(playbackPath).length() / 1024;
	}

	@Override
	public String getName() {
		return showName;
	}

	@Override
	public String getPath() {
		return playbackPath;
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
		new File(playbackPath).delete();
		if (dataPath.length() > 0) {
			new File(dataPath).delete();
		}
	}
}
