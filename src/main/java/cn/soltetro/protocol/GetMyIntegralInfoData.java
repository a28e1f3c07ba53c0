package cn.soltetro.protocol;

import java.io.Serializable;

/**
 * 我的积分（由 fastjson 按字段名填写）。
 */
public class GetMyIntegralInfoData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String integral;
	public String level;
}
