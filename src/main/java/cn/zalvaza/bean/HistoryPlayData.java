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
}
