package cn.soltetro.protocol;

/**
 * 专题下的新闻：专题 sid、页码 pno。
 */
public class UpCNGetNewsListBySelectedData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String sid = "";
	public String pno = "";
}
