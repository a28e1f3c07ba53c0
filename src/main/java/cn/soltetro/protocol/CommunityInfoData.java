package cn.soltetro.protocol;

/**
 * 社区信息。
 */
public class CommunityInfoData extends BaseData {
	private static final long serialVersionUID = 1L;
}
