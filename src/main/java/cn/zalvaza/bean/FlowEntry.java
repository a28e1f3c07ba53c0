package cn.zalvaza.bean;

import java.io.Serializable;

/**
 * 一天的流量（字节）：移动网络、WiFi 与其他。
 */
public class FlowEntry implements Serializable {
	private static final long serialVersionUID = 1L;
	public String day = "";
	public long mobile = 0;
	public long wifi = 0;
	public long other = 0;
}
