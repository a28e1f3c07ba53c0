package cn.soltetro.protocol;

/**
 * 图文列表：分类 tid、页码 pno。
 */
public class UpArticleListData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public int tid;
	public int pno;
}
