package cn.soltetro.protocol;

/**
 * 分类；点击打开它 id 下的列表（getCategory 的 pad）。
 */
public class CategoryData extends BaseData {
	private static final long serialVersionUID = 1L;
}
