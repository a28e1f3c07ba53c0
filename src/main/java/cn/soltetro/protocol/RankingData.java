package cn.soltetro.protocol;

/**
 * 排行列表。
 */
public class RankingData extends BaseData {
	private static final long serialVersionUID = 1L;
}
