/*
 * Broadcast receiver that reacts only to DELAY_PUSH_ACTION. It starts YtService twice as a
 * foreground service: first with action start_simulate and extra tig set to push, then with action
 * start_push. A null intent is ignored.
 */
package cn.pelsarix.chinaradio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import cn.soltetro.utils.YtService;

public class PushDelayReceiver extends BroadcastReceiver {

	public static final String DELAY_PUSH_ACTION = "android.intent.action.soltetro.Delay_PUSH";

	public PushDelayReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;
		if (intent.getAction().equals(DELAY_PUSH_ACTION)) {
			Intent serviceIntent = new Intent(context, YtService.class);
			serviceIntent.setAction("start_simulate");
			serviceIntent.putExtra("tig", "push");
			// ContextCompat uses the foreground-start call on newer platform versions and a plain
			// startService on older ones.
			ContextCompat.startForegroundService(context, serviceIntent);

			Intent deatileIntent = new Intent(context, YtService.class);
			deatileIntent.setAction("start_push");
			ContextCompat.startForegroundService(context, deatileIntent);

		}
	}
}
