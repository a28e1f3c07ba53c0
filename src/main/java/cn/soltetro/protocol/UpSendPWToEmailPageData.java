package cn.soltetro.protocol;

/**
 * 发邮件验证码：用途 tid（0 注册、1 找回密码、2 登录）、邮箱 eml、验证码 vef。
 */
public class UpSendPWToEmailPageData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String tid = "";
	public String eml = "";
	public String vef = "";
}
