package cn.soltetro.protocol;

/**
 * 播放心跳 plg。
 */
public class UploadPlayHeartbeatData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String plg = "";
}
