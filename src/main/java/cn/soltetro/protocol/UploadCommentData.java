package cn.soltetro.protocol;

/**
 * 评论：类型 rtp、对象 rid、内容 ctt、位置 cps、起始评论 mcd、条数 rct。
 */
public class UploadCommentData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String rtp = "";
	public String rid = "";
	public String ctt = "";
	public String cps = "";
	public String mcd = "";
	public String rct = "";
}
