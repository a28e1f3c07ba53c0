package cn.soltetro.protocol;

/**
 * 精选新闻的每个专题条数 pse。
 */
public class UpCNGetSelectedNewsListData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String pse = "";
}
