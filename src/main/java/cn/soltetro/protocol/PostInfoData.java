package cn.soltetro.protocol;

/**
 * 发布帖子。
 */
public class PostInfoData extends BaseData {
	private static final long serialVersionUID = 1L;
}
