package cn.zalvaza.bean;

import java.io.Serializable;

/**
 * 一条播放历史；time 为上次播放到的位置（-1 为直播）。
 */
public class HistoryPlayData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id = "";
	public String name = "";
	public String subText = "";
	public String type = "";
	public String filePath = "";
	public long time = -1;
	public boolean isHaveDetail = false;
	public boolean isDownLoad = false;

	/** 同类型、同名、同 id 的是同一条历史（存在同一个文件里） */
	@Override
	public boolean equals(Object o) {
		return o instanceof HistoryPlayData && type.equals(((HistoryPlayData) o).type)
				&& name.equals(((HistoryPlayData) o).name) && id.equals(((HistoryPlayData) o).id);
	}

	@Override
	public int hashCode() {
		return (type + "_" + name + "_" + id).hashCode();
	}
}
