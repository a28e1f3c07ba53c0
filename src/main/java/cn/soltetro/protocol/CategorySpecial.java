package cn.soltetro.protocol;

/**
 * 专题分类；点击执行它的动作。
 */
public class CategorySpecial extends CategoryRecommend {
	private static final long serialVersionUID = 1L;
}
