package cn.soltetro.protocol;

/**
 * 轮播图：位置 ctp。
 */
public class UpRecommendSlideCNData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String ctp = "";
}
