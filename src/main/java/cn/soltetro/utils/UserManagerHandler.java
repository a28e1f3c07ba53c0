package cn.soltetro.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.soltetro.thirdparty.LoginMode;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.kobais.common.Tool;

/**
 * Handler on the given looper that turns page result codes into login state and observer
 * notifications. Codes not listed here are forwarded to the observers.
 */
class UserManagerHandler extends Handler {
	final UserManager userManager;
	private LoginMode loginMode = LoginMode.NONE;
	UserManagerHandler(UserManager userManager, Looper mainLooper) {
		super(mainLooper);
		this.userManager = userManager;
	}
	@Override
	public void dispatchMessage(Message msg) {
		// The normal Handler dispatch runs first, so any callback or handleMessage finishes before
		// the switch below.
		super.dispatchMessage(msg);
		switch(msg.what){
			case 320:
                Tool.logger().log("usermanager UpUserInfoPage.MSG_WHAT_OK");
				break;
			case 321:
                Tool.logger().log("usermanager UpUserInfoPage.MSG_WHAT_FAIL");
				break;
			case 322:
                Tool.logger().log("usermanager UpUserInfoPage.MSG_WHAT_DATA_NOT_CHANGE");
				break;
			case 330:
				// without user data this is handled like a failed request
				if (null != userManager.userInfoPage && null != userManager.userInfoPage.mData && userManager.userInfoPage.mData.size() > 0) {
					// Each successful login adds one to the stored "logincount". A missing value
					// counts as 0.
					int nLoginCount = AppPreferences.getInt2(SolteTroApplication.mContext,
							"logincount", 0);
					AppPreferences.putInt(SolteTroApplication.mContext,
							"logincount", nLoginCount + 1);
					userManager.setLoginInfo(true, userManager.loginMode, userManager.userInfoPage.mData.get(0));
					userManager.sendMsgToObserver(1);
					break;
				}
			case 331:
			case 332:
                Tool.logger().log("UserManager mHandler UserInfoPage.MSG_WHAT_FAIL");
				// Every failure records the YOUTING mode with no user data.
				userManager.setLoginInfo(false, LoginMode.YOUTING, null);
				userManager.sendMsgToObserver(-3);
				break;
			case 390:
                Tool.logger().log("usermanager upUserPhotoPage.MSG_WHAT_OK");
				break;
			case 391:
                Tool.logger().log("usermanager upUserPhotoPage.MSG_WHAT_FAIL");
				break;
			case 392:
                Tool.logger().log("usermanager upUserPhotoPage.MSG_WHAT_DATA_NOT_CHANGE");
				break;
			case 1330:
				// without login data this is handled like a failed third party login
				if(userManager.thirdPartyLoginPage != null 
				&& userManager.thirdPartyLoginPage.mData != null 
				&& userManager.thirdPartyLoginPage.mData.size() > 0)
				{
					int nLoginCount = AppPreferences.getInt2(SolteTroApplication.mContext,
						"logincount", 0);
					AppPreferences.putInt(SolteTroApplication.mContext,
						"logincount", nLoginCount + 1);
					// loginMode is this handler's own field, set by the last 609001 message. It
					// stays NONE until such a message arrives, and an unknown mode leaves it
					// unchanged.
					userManager.setLoginInfo(true, loginMode, userManager.thirdPartyLoginPage.mData.get(0));
					userManager.sendMsgToObserver(6010001);
					// If the server record lacks a nickname or sex, uploadUserInfo is called.
					// Otherwise the server values replace the local ones.
					if(TextUtils.isEmpty(userManager.infoData.nickname) || TextUtils.isEmpty(userManager.infoData.sex))
					{
						userManager.uploadUserInfo();
					}else
					{
						userManager.nickName 		= userManager.infoData.nickname;
						userManager.sex 			= userManager.infoData.sex;
					}
					// The photo follows the same rule: an empty server photo uploads the
					// third-party one (downloadImage), a present one is kept as headPhoto.
					if(TextUtils.isEmpty(userManager.infoData.photo))
					{
						userManager.downloadImage(userManager.getPhoto());
					}else 
					{
						userManager.headPhoto 			= userManager.infoData.photo;
					}
					break;
				} 
			// A 1330 with no login data falls through to here, so observers get 6010002.
			case 1331:
				userManager.sendMsgToObserver(6010002);
				break;
			case 32510:
			case 32512:
				if (ListUtils.isNotEmpty(userManager.loginPage.datas)) {
					userManager.handleLoginData(userManager.loginPage.datas.get(0));
				}
				break;
			case 32511:
				// Two server error codes map to -6 and -7. Any other error code maps to -3.
				if(("100112".equals(userManager.loginPage.errorCode))){
					userManager.sendMsgToObserver(-6);
				}else if(("100238".equals(userManager.loginPage.errorCode))){
					userManager.sendMsgToObserver(-7);
				}else{
					userManager.sendMsgToObserver(-3);
				}
				break;
			case 609001:
				Tool.logger().log("UserManager UserLoginUtils.MSG_WHAT_OK");
				// A fresh message carrying only the what code is forwarded. obj and the bundle are
				// not copied.
				Message forMsgMsg_1 = new Message();
				forMsgMsg_1.what = msg.what;
				userManager.sendMsgToObserver(forMsgMsg_1);
				
				Bundle bundle  = msg.getData();
				String mode 		= bundle.getString("mode");
				String token 	= bundle.getString("token");
				String oid 		= bundle.getString("oid");
				userManager.nickName 		= bundle.getString("nickName");
				userManager.sex 			= bundle.getString("sex");
				userManager.headPhoto 			= bundle.getString("headPhoto");
				// mode must be present in the bundle. A value not listed here leaves loginMode
				// unchanged.
				if (mode.equals("wechat")) {
					loginMode = LoginMode.WECHAT;
				} else if (mode.equals("qq")) {
					loginMode = LoginMode.QQ;
				} else if (mode.equals("sina_weibo")) {
					loginMode = LoginMode.SINA;
				}else if (mode.equals("facebook")) {
					loginMode = LoginMode.FACEBOOKE;
				}else if (mode.equals("twitter")) {
					loginMode = LoginMode.TWITTER;
				}
				userManager.loginByThirdParty(mode, token, oid);
				
				break;	
			default:
				// Unknown codes are passed on with both what and obj.
				Message forMsg =obtainMessage();
				forMsg.what = msg.what;
				forMsg.obj = msg.obj;
				userManager.sendMsgToObserver(forMsg);
				break;
		}
		
	}
	
}
