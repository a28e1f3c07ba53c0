package cn.zalvaza.bean;

/**
 * 播放心跳中结束的一次播放。
 */
public class Last_play {
	public String record_type;
	public String record_id;
	public String play_url;
	public String datetime;
	public String session_id;
	public String duration;
	public String valid_duration;
}
