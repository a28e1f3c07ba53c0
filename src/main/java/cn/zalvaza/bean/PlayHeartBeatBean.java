package cn.zalvaza.bean;

/**
 * 一条播放心跳，this_play 与 last_play 只有一个。
 */
public class PlayHeartBeatBean {
	public This_play this_play;
	public Last_play last_play;
}
