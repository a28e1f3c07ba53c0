package cn.soltetro.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.igexin.sdk.PushManager;
import com.kobais.common.Tool;

public class YtService extends Service {

	protected static final int MSG_INIT = 0;
	protected static final int MSG_START_INTENT = 1;

	private static final int NOTIFY_ID = 1010;
	private int delayMillis = 15000;

	public static final String LOG_ACTION = "log";
	public static final String PAUSE_ACTION = "pause";
	public static final String ACTION_START_PUSH_UMENG = "start_push_umeng";
	public static final String ACTION_START_PUSH = "start_push";
	public static final String ACTION_START_UMENG = "start_umeng";
	public static final String ACTION_START_IOS_UMENG = "start_ios_umeng";
	public static final String ACTION_START_ALARM = "start_alarm";
	public static final String ACTION_START_SIMULATE = "start_simulate";
	public static final String ACTION_START_UMENG_ALARM = "start_umeng_alarm";
	public static final String ACTION_START_BIND = "start_bind";
	
	private Handler m_Backgroundhandler = new YtServiceHandler(this);
	private Context mContext = null;

	private PushNotifier mPushController = null;

	public UmengIOSMsgManager mIOSUmengManager = null;
	public UmengMsgManager mAndroidUmengManager = null;

	private void startBindIfExpired(Context context, String tig) {
		CommUtils.GTD lastTd = CommUtils.getGeTuiTime(context);
		long cur = System.currentTimeMillis();
		if (cur - lastTd.lastTime >= lastTd.offTime) {
			startUmeng2(this, tig);
		} else {
			if(Tool.isDebug()){
				CommUtils.showToast(mContext, tig + " offTime： "  + (cur - lastTd.lastTime)/1000 + " < 3600");
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 由 startForegroundService 启动时须立即进入前台
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("yt_service", "push", NotificationManager.IMPORTANCE_MIN));
		}
		startForeground(NOTIFY_ID, new NotificationCompat.Builder(this, "yt_service").setSmallIcon(R.drawable.ic_launcher).build());

		CommUtils.initEnvironment();
	
		CommUtils.initAppState(this);
		
		CommUtils.initSettings();

		SolteTroApplication.setIntChannelIDCode(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Tool.logger().log("TimerService.onStart startId: "+startId);
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Tool.logger().log("Umeng TimerService.onStartCommand flags: " + flags + " startId: " + startId);
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		
		String tig = intent.getStringExtra("tig");
		final Message message = new Message();
		message.what = 1;
		Bundle data = new Bundle();
		data.putString("action", intent.getAction());
		data.putString("tig", tig);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			GeTuiData gData = (GeTuiData) bundle.get("GeTuiData");
			if (gData != null) {
				data.putSerializable("GeTuiData", gData);
			}
		}

		message.setData(data);
		m_Backgroundhandler.sendMessageDelayed(message, delayMillis);

		intent.getAction().equals("log");
		return super.onStartCommand(intent, flags, startId);
	}

	
	void handleGeTuiIosMsg(Context context, GeTuiData data) {
		CommUtils.GTD lastTd = CommUtils.getGeTuiIosTime(context);
		PushManager.getInstance().sendFeedbackMessage(context, data.taskid,
				data.messageid, 90005);
		long cur = System.currentTimeMillis();
		if (cur - lastTd.lastTime >= lastTd.offTime) {
			PushManager.getInstance().sendFeedbackMessage(context, data.taskid,
					data.messageid, 90006);
			startIOSUmeng2(this, "getui_ios_msg");
		}
	}
	
	void handleStartIntent(String actionName, String tig) {
		Tool.logger().log("Umeng TimerService.handleStartIntent tig: " + tig + " action: " + actionName);
		if (actionName.equals(ACTION_START_PUSH_UMENG)) {
			startReceiverPush(this, true, tig);
		} else if (actionName.equals(ACTION_START_PUSH)) {
			startPush2(this, true);
		} else if (actionName.equals(ACTION_START_UMENG)) {
			startUmeng2(this, tig);
		} else if (actionName.equals(ACTION_START_ALARM)) {
			setPushAlarm2(this, true);
		} else if (actionName.equals(ACTION_START_SIMULATE)) {
			startSimulate2(this, true, tig);
		} else if (actionName.equals(ACTION_START_UMENG_ALARM)) {
			startUmengAlarm(this);
		} else if (actionName.equals(ACTION_START_BIND)) {
			startBindIfExpired(this, tig);
		} else if (actionName.equals(ACTION_START_IOS_UMENG)) {
			startIOSUmeng2(this, tig);
		}
	}
	
	void handleGeTuiMsg(Context context, GeTuiData data) {
		CommUtils.GTD lastTd = CommUtils.getGeTuiTime(context);
		PushManager.getInstance().sendFeedbackMessage(context, data.taskid,
				data.messageid, 90003);
		long cur = System.currentTimeMillis();
		if (cur - lastTd.lastTime >= lastTd.offTime) {
			PushManager.getInstance().sendFeedbackMessage(context, data.taskid,
					data.messageid, 90004);
			startUmeng2(this, "getui_msg");
		}
	}
	
	public void startUmeng2(Context context, String tig) {
		Tool.logger().log("Umeng TimerReceiver startUmeng() mContext:" + mContext);
		Context c = mContext!=null? mContext: SolteTroApplication.mContext;
		c = c == null ? context : c;
		if (c == null) {
			Tool.logger().log("Umeng TimerReceiver c == null");
			return;
		}
		Tool.logger().log("Umeng TimerReceiver c =" + c);
		Tool.logger().log("Umeng TimerReceiver startUmeng() SolteTroApplication.mContext:" + SolteTroApplication.mContext);
		if (mAndroidUmengManager == null) {
			mAndroidUmengManager = new UmengMsgManager(c);
			mAndroidUmengManager.startPolling(tig);
		} else {
			mAndroidUmengManager.startPolling(tig);
		}

	}

	public void startPush2(Context context, boolean isAppRunning) {
		Tool.logger().log("Umeng push startPush()" + mContext);
		if (context == null)
			return;

		if (mPushController == null) {
			mPushController = new PushNotifier(context, isAppRunning);
			mPushController.startPush();
		} else {
			mPushController.startPush();
		}
	}

	public void startSimulate2(Context context, boolean isAppRunning, String tig) {
		Tool.logger().log("Umeng push startSimulate()" + mContext);
		if (context == null)
			return;

		if (mPushController == null) {
			mPushController = new PushNotifier(context, isAppRunning);
			mPushController.startSimulate(isAppRunning, tig);
		} else {
			mPushController.startSimulate(isAppRunning, tig);
		}
	}

	public void startUmengAlarm(Context context) {
		if (mAndroidUmengManager == null) {
			mAndroidUmengManager = new UmengMsgManager(context);
			mAndroidUmengManager.scheduleAlarm("push");
		} else {
			mAndroidUmengManager.scheduleAlarm("push");
		}
	}

	public void startReceiverPush(Context tempContext, boolean isAppRunning,
			String tig) {
		if (mContext == null) {
			mContext = tempContext;
		}

		Tool.logger().log("Umeng startReceiverPush");

		Tool.logger().log("TimerReceiver startTimerService");
		
		mContext = tempContext;
		if (SolteTroApplication.mContext == null) {
			SolteTroApplication.mContext  = mContext;
		}

		SolteTroApplication.setIntChannelIDCode(mContext);
		
		startPush2(mContext, isAppRunning);
		startSimulate2(mContext, isAppRunning, tig);
		setPushAlarm2(mContext, isAppRunning);
		startUmeng2(mContext, tig);
		startIOSUmeng2(mContext, tig);
	}
	public void startIOSUmeng2(Context context, String tig) {
		Tool.logger().log("Umeng TimerReceiver startIOSUmeng() mContext:" + mContext);
		Context c = mContext!=null? mContext: SolteTroApplication.mContext;
		c = c == null ? context : c;
		if (c == null) {
			Tool.logger().log("Umeng TimerReceiver c == null");
			return;
		}
		Tool.logger().log("Umeng TimerReceiver c =" + c);
		Tool.logger().log("Umeng TimerReceiver startUmeng() SolteTroApplication.mContext:" + SolteTroApplication.mContext);
		if (mIOSUmengManager == null) {
			mIOSUmengManager = new UmengIOSMsgManager(c);
			mIOSUmengManager.startPolling(tig);
		} else {
			mIOSUmengManager.startPolling(tig);
		}
		
	}

	public void setPushAlarm2(Context context, boolean isAppRunning) {
		Tool.logger().log("Umeng push setPushAlarm()" + mContext);
		if (context == null) {
			context = SolteTroApplication.mContext;
		}
		if (context == null)
			return;

		if (mPushController == null) {
			mPushController = new PushNotifier(context, isAppRunning);
			mPushController.setPushAlarm();
		} else {
			mPushController.setPushAlarm();
		}
	}

}
