/*
 * Handles broadcasts from the GeTui push SDK and picks a case from the integer "action" extra.
 * Action 10001 carries a payload that is parsed into GeTuiData and routed by its _do field.
 * Chat-room entries are rebroadcast. "getbind" and "getpush" set up repeating alarms whose period
 * comes from the title. Anything else with action data becomes a notification when pushes are
 * enabled. Action 10002 delivers a client id, which is uploaded through upPushTokenPage. Any case
 * that does not return early ends by starting YtService in the foreground with the start_bind
 * action.
 */
package cn.soltetro.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import cn.soltetro.protocol.Action;
import cn.soltetro.protocol.PushMsgData;
import cn.soltetro.protocol.upPushTokenPage;
import cn.pelsarix.chinaradio.PushDelayReceiver;
import cn.pelsarix.chinaradio.UmengDelayReceiver;

import com.igexin.sdk.PushManager;
import com.kobais.common.Tool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PushDemoReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("PushDemoReceiver", "onReceive() action=" + bundle.getInt("action"));
		int act = bundle.getInt("action");
		Tool.getLogger().log("KSZ4","actactact="+act);
		// Debug builds also record every received action through SolteTroProvider.insertExc.
		if(Tool.isDebug())
		SolteTroProvider.insertExc("GeTui action: " + bundle.getInt("action"), "");
		// 10001 is handled as a payload message and 10002 as a client id delivery; any other value
		// goes straight to the service start at the end.
		switch (act) {
		case 10001:
		{
			// 获取透传（payload）data
			byte[] payload = bundle.getByteArray("payload");
				String taskid = bundle.getString("taskid");
				String messageid = bundle.getString("messageid");

				Tool.getLogger().log("KSZ4","taskid="+taskid+":messageid="+messageid);

			if (payload != null) {
				// new String(byte[]) decodes the payload with the platform default charset.
				String data = new String(payload);
				Log.d("PushDemoReceiver", "payload:" + data);

				GeTuiData gtd = new GeTuiData();
				// The arrival time is stamped before parsing, so the object records when the
				// broadcast came in.
				gtd.receiveTime = System.currentTimeMillis();
				gtd.parse(data);

				Tool.getLogger().log("KSZ4","gtd._do="+gtd._do);
				// A chat-room message is forwarded as an app broadcast that carries the whole
				// GeTuiData, and it then still goes through the checks below.
				if(gtd._do.equals("enter_chatroom")) { // 进入聊天室
					Intent newIntent=new Intent("RECEIVER_GETUI_DATA");
					newIntent.putExtra("gettuidata", gtd);
					context.sendBroadcast(newIntent);
                    Tool.getLogger().log("KSZ4","收到个推消息data="+data);
				}
				PushManager instance = PushManager.getInstance();
				// Both getbind and getpush return here, so neither shows a notification or starts
				// YtService.
				if (gtd._do.equals("getbind")) {
					// The ids are copied into gtd because scheduleUmengDelay uses them for its own
					// feedback call and also packs gtd into the alarm intent.
					gtd.taskid = taskid;
					gtd.messageid = messageid;
					instance.sendFeedbackMessage(context, taskid, messageid, 90001);
					scheduleUmengDelay(context, gtd);
					return;
				}
				else if (gtd._do.equals("getpush")) {
					// For getpush the title field is parsed as the alarm period in seconds.
					scheduleDelayPush(context, gtd.title);
					return;
				}

				Action action = gtd.getAction();
				// Only a message whose action has iData becomes a notification. Otherwise control
				// falls to the break and then to the service start.
				if (action.iData != null) {
					PushMsgData o = new PushMsgData();
					o.name = gtd.title;
					o.intro = gtd.subtitle;
					o.pushId = gtd.id;
					o.fb_show = gtd.fb_show;
					o.fb_click = gtd.fb_click;
					o.gt_msg_id = messageid;
					o.gt_task_id = taskid;
					o.actionList = new ArrayList<Action>();
					o.actionList.add(action);

					Tool.getLogger().log("KSZ4","SettingManager.getInstance().isPushEnabled()="+SettingManager.getInstance().isPushEnabled());
					// With pushes enabled, the notification is shown and the feedback sends the
					// message's own fb_show code. With pushes disabled, only feedback code 90003
					// is sent.
					if (SettingManager.getInstance().isPushEnabled()) {
						PushNotifier.show(context, o);
						instance.sendFeedbackMessage(context, taskid, messageid, gtd.fb_show);
					} else {
						instance.sendFeedbackMessage(context, taskid, messageid, 90003);
					}
					return;
				}

			}
		}
			break;
		case 10002:
			String cid = bundle.getString("clientid");
			Tool.getLogger().log("KSZ4","cidcid="+cid);
			Log.d("PushDemoReceiver", "PushConsts.GET_CLIENTID: " + cid);
			// 向后台发送配置信息
			upPushTokenPage pushNews = new upPushTokenPage(cid, null);
			pushNews.refresh(cid);

			break;
		default:
			break;
		}

		// Reached after 10002, after an unknown action, and after a 10001 that did not return
		// early (no payload, or no action data). The tig extra marks the start as coming from
		// GeTui.
		Intent serviceIntent = new Intent(context, YtService.class);
		serviceIntent.setAction("start_bind");
		serviceIntent.putExtra("tig", "getui_bg");
		ContextCompat.startForegroundService(context, serviceIntent);
	}
	
	/**
	 * Returns without scheduling when the period string is empty or parses to zero or less.
	 * Otherwise it sets one repeating wake-up alarm for PushDelayReceiver.
	 */
	private void scheduleDelayPush(Context mContext, String peroid) {
		if (TextUtils.isEmpty(peroid)) { //没有周期参数
			return;
		}
		
		int period = CommUtils.parseInt(peroid);
		
		if (period <= 0 ) {  // 周期不合法
			return;
		}
		
		// The first alarm fires after a random delay in [0, period) seconds and then repeats every
		// period. For example, period 3600 with Math.random() at 0.25 gives (int)900.0 = 900, so
		// the first alarm fires 900 s from now and then hourly.
		int interval = (int) (period * Math.random());
		
		AlarmManager manager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(mContext, PushDelayReceiver.class);
		intent.setAction("android.intent.action.soltetro.Delay_PUSH");
		// Request code 0 plus a fixed component and action identify this PendingIntent, so the
		// cancel below matches the one set by an earlier call.
		PendingIntent recall = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, interval);
		// Cancelling first leaves at most one repeating delay-push alarm.
		manager.cancel(recall); // 取消以前唤醒
		
		// 定时唤起
		manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				period * 1000L, recall);
	}
	
	/**
	 * Sends feedback 90002 when at least offTime has passed since the stored lastTime, both
	 * compared in milliseconds. It then schedules a repeating alarm for UmengDelayReceiver, using
	 * the same random-offset rule as scheduleDelayPush, and attaches gtd to that alarm.
	 */
	private void scheduleUmengDelay(Context mContext, GeTuiData gtd) {
		CommUtils.GTD gtdd = CommUtils.getGtdState(mContext);
		long tim = System.currentTimeMillis();
		long del = tim - gtdd.lastTime;
		if ((del) >= (gtdd.offTime)) {
			PushManager.getInstance().sendFeedbackMessage(mContext, gtd.taskid, gtd.messageid, 90002);
		}
		// The feedback above has already been sent even when no usable period follows.
		if (TextUtils.isEmpty(gtd.title)) { //没有周期参数
			return;
		}
		
		int period = CommUtils.parseInt(gtd.title);
		
		if (period <= 0 ) {  // 周期不合法
			return;
		}
		
		int interval = (int) (period * Math.random());
		
		AlarmManager manager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(mContext, UmengDelayReceiver.class);
		intent.setAction("android.intent.action.soltetro.Delay_UMENG");
		intent.putExtra("GeTuiData", gtd);
		// Extras play no part in PendingIntent matching, so the cancel below still finds an
		// earlier alarm. FLAG_UPDATE_CURRENT swaps in this call's GeTuiData extra.
		PendingIntent recall = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, interval);
		manager.cancel(recall); // 取消以前唤醒

		// 定时唤起
		manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                period * 1000L, recall);
	}


	/**
	 * Turns an implicit service intent into an explicit copy aimed at the one matching service. It
	 * returns null when no service matches or when more than one does.
	 */
	public static Intent resolveExplicitIntent(Context context, Intent implicitIntent) {
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> resolveInfo = packageManager.queryIntentServices(implicitIntent, 0);
		if (resolveInfo == null || resolveInfo.size() != 1) {
			return null;
		}
		ResolveInfo serviceInfo = resolveInfo.get(0);
		String packageName = serviceInfo.serviceInfo.packageName;
		String className = serviceInfo.serviceInfo.name;
		ComponentName component = new ComponentName(packageName, className);
		// The copy keeps the original action, data and extras and only adds the component.
		Intent explicitIntent = new Intent(implicitIntent);
		explicitIntent.setComponent(component);
		return explicitIntent;
	}
}
