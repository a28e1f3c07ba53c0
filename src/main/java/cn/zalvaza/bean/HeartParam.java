package cn.zalvaza.bean;

import java.io.Serializable;

/**
 * 发送播放心跳要用的连接信息，随播放状态消息放在 Bundle 的 "HeartPara" 里。
 */
public class HeartParam implements Serializable {
	private static final long serialVersionUID = 1L;
	public String protocol;
	public String container;
	public String audio_Content;
}
