package cn.soltetro.protocol;

/**
 * 明星分类；点击执行它的动作。
 */
public class CategoryStarDJ extends CategoryRecommend {
	private static final long serialVersionUID = 1L;
}
