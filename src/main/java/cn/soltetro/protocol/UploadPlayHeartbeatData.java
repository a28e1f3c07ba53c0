package cn.soltetro.protocol;

/**
 * 播放心跳的参数。
 */
public class UploadPlayHeartbeatData extends UpBaseData {
	private static final long serialVersionUID = 1L;
}
