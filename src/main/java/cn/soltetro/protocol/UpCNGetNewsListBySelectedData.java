package cn.soltetro.protocol;

/**
 * 专题下新闻列表的参数。
 */
public class UpCNGetNewsListBySelectedData extends UpBaseData {
	private static final long serialVersionUID = 1L;
}
