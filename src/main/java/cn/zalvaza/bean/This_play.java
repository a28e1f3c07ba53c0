package cn.zalvaza.bean;

/**
 * 播放心跳中开始的一次播放。
 */
public class This_play {
	public String record_type;
	public String record_id;
	public String play_url;
	public String datetime;
	public String session_id;
}
