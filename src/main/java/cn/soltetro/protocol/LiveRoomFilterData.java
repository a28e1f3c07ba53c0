package cn.soltetro.protocol;

import java.io.Serializable;

/**
 * 直播间过滤的关键词（由 fastjson 按字段名填写）。
 */
public class LiveRoomFilterData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String keyword;
}
