package cn.soltetro.protocol;

/**
 * 县区最近更新：专辑 aid、页码 pno。
 */
public class UpGetCriListData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String aid = "";
	public String pno = "";
}
