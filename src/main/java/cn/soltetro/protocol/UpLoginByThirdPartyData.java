package cn.soltetro.protocol;

/**
 * 第三方登录：平台 tpf、令牌 ats、用户 uid。
 */
public class UpLoginByThirdPartyData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String tpf = "";
	public String ats = "";
	public String uid = "";
}
