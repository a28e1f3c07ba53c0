package cn.soltetro.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kobais.common.Tool;

/**
 * Handler on the given looper that copies refreshed user info into UserManager. Codes other than
 * 330 to 332 are ignored.
 */
class UserInfoRefreshHandler extends Handler {
	final UserManager userManager;
	UserInfoRefreshHandler(UserManager userManager, Looper mainLooper) {
		super(mainLooper);
		this.userManager = userManager;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch(msg.what){
			case 330:
				// without user data this is handled like a failed request
				if (userManager.userInfoPage != null && userManager.userInfoPage.mData != null && userManager.userInfoPage.mData.size() > 0) {
					// The cached profile fields are set from the first record, then saved.
					userManager.infoData = userManager.userInfoPage.mData.get(0);
					userManager.nickName = userManager.infoData.nickname;
					userManager.sex = userManager.infoData.sex;
					userManager.headPhoto = userManager.infoData.photo;
					Tool.logger().log("UserManager refreshData_server getUserInfo MSG_WHAT_OK");
					userManager.saveUserData();
					break;
				}
			case 331:
			case 332:
                Tool.logger().log("UserManager refreshData_server getUserInfo MSG_WHAT_FAIL");
				userManager.sendMsgToObserver(-3);
				break;
		}	
	}
	
}
