package cn.soltetro.protocol;

/**
 * 直播评论：直播 rid、页码 pno。
 */
public class UpCNLiveCommentData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String rid = "";
	public String pno = "";
}
