package cn.soltetro.utils;

import cn.soltetro.protocol.UserInfoData;
import cn.soltetro.thirdparty.LoginMode;

import java.io.Serializable;

/**
 * UserManager 存到 userKeeper.dat 的登录状态与资料。
 */
public class UserKeeper implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean isLogin;
	public LoginMode mode;
	public UserInfoData infoData;
	public String nickName;
	public String sex;
	public String headPhoto;
}
