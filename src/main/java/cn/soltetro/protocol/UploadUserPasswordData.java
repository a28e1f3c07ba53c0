package cn.soltetro.protocol;

/**
 * 修改密码：用户 un、旧密码 opw、新密码 npw。
 */
public class UploadUserPasswordData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String un = "";
	public String opw = "";
	public String npw = "";
}
