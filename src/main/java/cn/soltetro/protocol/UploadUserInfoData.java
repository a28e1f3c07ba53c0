package cn.soltetro.protocol;

/**
 * 用户资料：昵称 unk、性别 usx。
 */
public class UploadUserInfoData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String unk = "";
	public String usx = "";
}
