package cn.soltetro.protocol;

/**
 * 活动列表的页码。
 */
public class UpActivityListData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public int pno;
}
