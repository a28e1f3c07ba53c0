package cn.soltetro.protocol;

/**
 * 直播评论的参数。
 */
public class UpCNLiveCommentData extends UpBaseData {
	private static final long serialVersionUID = 1L;
}
