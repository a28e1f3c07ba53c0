package cn.soltetro.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * 轮询消息的定时广播：让 YtService 以广播带来的标记（tig）再轮询一次。
 */
public class SolteTro_UmengInfoReceiver extends BroadcastReceiver {
	public static final String ACTION = "android.intent.action.soltetro.QUERY_UMENG";

	String getServiceAction() {
		return YtService.ACTION_START_UMENG;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, YtService.class);
		service.setAction(getServiceAction());
		service.putExtra("tig", intent.getStringExtra("tig"));
		ContextCompat.startForegroundService(context, service);
	}
}
