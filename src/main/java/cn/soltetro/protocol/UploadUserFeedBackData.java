package cn.soltetro.protocol;

/**
 * 意见反馈：内容 cnt、类型 cnq。
 */
public class UploadUserFeedBackData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String cnt = "";
	public String cnq = "";
}
