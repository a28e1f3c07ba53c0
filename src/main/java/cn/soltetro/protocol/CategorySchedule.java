package cn.soltetro.protocol;

/**
 * 节目单分类；点击执行它的动作。
 */
public class CategorySchedule extends CategoryRecommend {
	private static final long serialVersionUID = 1L;
}
