package cn.soltetro.protocol;

/**
 * 在应用内的网页中打开的链接。
 */
public class InLinkData extends BaseData {
	private static final long serialVersionUID = 1L;
}
