package cn.soltetro.utils;

/**
 * iOS 标记的轮询广播，让 YtService 以 start_ios_umeng 再轮询。
 */
public class SolteTro_UmengInfoIOSReceiver extends SolteTro_UmengInfoReceiver {
	@Override
	String getServiceAction() {
		return YtService.ACTION_START_IOS_UMENG;
	}
}
