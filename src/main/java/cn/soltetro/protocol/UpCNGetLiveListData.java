package cn.soltetro.protocol;

/**
 * 新闻列表的页码 pno 与每页条数 pse。
 */
public class UpCNGetLiveListData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public int pno;
	public String pse = "";
}
