package cn.soltetro.protocol;

/**
 * 一条广告；mono 为它的广告位。
 */
public class AdData extends BaseData {
	private static final long serialVersionUID = 1L;
	public String mono = "";
	public int click_count = 0;
}
