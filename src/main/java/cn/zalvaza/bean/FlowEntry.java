package cn.zalvaza.bean;

import java.io.Serializable;

/**
 * 一天的流量：移动网络、WiFi 与其他。
 */
public class FlowEntry implements Serializable {
	private static final long serialVersionUID = 1L;
	public String day = "";
	public double mobile = 0;
	public double wifi = 0;
	public double other = 0;
}
