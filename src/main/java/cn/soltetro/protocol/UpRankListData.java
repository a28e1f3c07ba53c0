package cn.soltetro.protocol;

/**
 * 排行、专题：rid。
 */
public class UpRankListData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String rid = "";
}
