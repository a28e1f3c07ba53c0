package cn.soltetro.protocol;

/**
 * 在后台加载的链接。
 */
public class HideLinkData extends BaseData {
	private static final long serialVersionUID = 1L;
}
