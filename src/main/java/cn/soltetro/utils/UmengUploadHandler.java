/*
 * Handler that starts an Umeng data upload through CommUtils with the application context on
 * message 100. It logs the outcome for 620 (sent) and 621 (failed) and ignores any other code.
 */
package cn.soltetro.utils;

import android.os.Handler;
import android.os.Message;

import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.kobais.common.Tool;

class UmengUploadHandler extends Handler {
	
	final uMengIOSShow show;

	UmengUploadHandler(final uMengIOSShow show) {
		super();
		this.show = show;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			CommUtils.uploadUmengData(SolteTroApplication.mContext);
			break;
		case 620:// 发送成功
			Tool.getLogger().log("Umeng Up OK");
			break;
		case 621:// 发送失败
			Tool.getLogger().log("Umeng Up failed");
			break;
		}

	}
}
