package cn.soltetro.protocol;

/**
 * 播放记录 plg（JSON）。
 */
public class UpPlayHeartBeatLogPageData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String plg = "";
}
