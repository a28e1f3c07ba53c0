package cn.soltetro.protocol;

/**
 * 关闭当前页后在网页中打开的链接。
 */
public class CloseAndInLinkData extends BaseData {
	private static final long serialVersionUID = 1L;
}
