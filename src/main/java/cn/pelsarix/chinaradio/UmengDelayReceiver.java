package cn.pelsarix.chinaradio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import cn.soltetro.utils.YtService;

/**
 * Turns the delayed Umeng broadcast (scheduled by PushDemoReceiver) into a Umeng start of the
 * service, as PushDelayReceiver does for the push start.
 */
public class UmengDelayReceiver extends BroadcastReceiver {

	public static final String DELAY_UMENG_ACTION = "android.intent.action.soltetro.Delay_UMENG";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;
		if (DELAY_UMENG_ACTION.equals(intent.getAction())) {
			Intent serviceIntent = new Intent(context, YtService.class);
			serviceIntent.setAction(YtService.ACTION_START_UMENG);
			serviceIntent.putExtra("tig", "getui");
			serviceIntent.putExtra("GeTuiData", intent.getSerializableExtra("GeTuiData"));
			ContextCompat.startForegroundService(context, serviceIntent);
		}
	}
}
