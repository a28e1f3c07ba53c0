package cn.zalvaza.receiver;

/**
 * 存储卡状态变化的监听（SDCardBroadcastReceiver 通知）。
 */
public interface BackgroundCallbacks {
	void onStorageChanged(boolean available);
}
