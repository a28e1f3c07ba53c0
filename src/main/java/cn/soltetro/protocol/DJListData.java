package cn.soltetro.protocol;

/**
 * DJ列表。
 */
public class DJListData extends BaseData {
	private static final long serialVersionUID = 1L;
}
