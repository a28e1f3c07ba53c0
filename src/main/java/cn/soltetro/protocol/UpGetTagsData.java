package cn.soltetro.protocol;

/**
 * 标签：分类 tid。
 */
public class UpGetTagsData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String tid = "";
}
