package cn.soltetro.protocol;

/**
 * 推送被点击：推送 hid。
 */
public class UpClickPushData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String hid = "";
}
