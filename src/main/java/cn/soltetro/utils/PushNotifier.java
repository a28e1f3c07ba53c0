package cn.soltetro.utils;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cn.soltetro.protocol.PushMsgData;
import cn.soltetro.protocol.UmengData;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.PushDelayReceiver;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.Welcome;

import java.io.File;

/**
 * 推送消息：通知栏显示收到的推送与轮询到的消息，并轮询服务器的消息。
 */
public class PushNotifier {
	private static final String CHANNEL_ID = "push";
	private static final int PUSH_PERIOD_MILLIS = 3600 * 1000;
	private final Context context;
	private final boolean isAppRunning;
	private UmengMsgManager msgManager;

	public PushNotifier(Context context, boolean isAppRunning) {
		this.context = context;
		this.isAppRunning = isAppRunning;
	}

	/** 安装信息（包名|activity）的文件 */
	public static String getInstallInfoPath(Context context) {
		return new File(context.getFilesDir(), "install_info").getPath();
	}

	/** 在通知栏显示推送，点击打开主界面并执行它的动作 */
	public static void show(Context context, PushMsgData data) {
		Intent intent = new Intent(context, ActivityNavigator.getLaunchModeClass(context));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(UmengMsgManager.ACTION_PUSHDATA, data);
		notify(context, data.pushId, data.name, data.intro, intent);
	}

	/** 在通知栏显示轮询到的消息，点击打开闪屏页并显示它的活动页 */
	public static void show(Context context, UmengData data) {
		Intent intent = new Intent(context, Welcome.class);
		intent.putExtra("ClearState", true);
		intent.putExtra("ClearData", data);
		notify(context, data.id, data.title, data.content, intent);
	}

	private static void notify(Context context, String key, String title, String text, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int id = key.hashCode();
		PendingIntent pending = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(pending)
				.setAutoCancel(true)
				.build());
	}

	/** 轮询服务器的推送消息 */
	public void startPush() {
		startSimulate(isAppRunning, "push");
	}

	/** 以 tig 为标记轮询服务器的消息 */
	public void startSimulate(boolean isAppRunning, String tig) {
		if (msgManager == null) {
			msgManager = new UmengMsgManager(context);
		}
		msgManager.startPolling(tig);
	}

	/** 每小时唤起一次推送（PushDelayReceiver） */
	public void setPushAlarm() {
		Intent intent = new Intent(context, PushDelayReceiver.class);
		intent.setAction(PushDelayReceiver.DELAY_PUSH_ACTION);
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarm.cancel(pending);
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + PUSH_PERIOD_MILLIS,
				PUSH_PERIOD_MILLIS, pending);
	}
}
