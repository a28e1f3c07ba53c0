package cn.soltetro.protocol;

/**
 * 分享链接：地址 chu。
 */
public class UpGetShareLinkData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String chu = "";
}
