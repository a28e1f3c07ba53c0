package cn.soltetro.protocol;

/**
 * 注册：用户名 un、邮箱 eml、密码 pwd。
 */
public class UpUserRegData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String un = "";
	public String eml = "";
	public String pwd = "";
}
