/*
 * Polls for push information: it sends a request through UmengMsgProtocol, then schedules a
 * repeating RTC_WAKEUP alarm that broadcasts "android.intent.action.soltetro.QUERY_UMENG" to
 * SolteTro_UmengInfoReceiver. The constructor picks the given or the application context, gets
 * AlarmManager, builds the protocol with PushHandler and starts LocationManager2 on the same
 * handler. startPolling sets currentTag as a busy marker before the request and schedules the
 * alarm after it. The app key comes from the manifest meta-data "UMENG_APPKEY". The class also
 * holds the action strings for download, programme, page, title, push data and install.
 */
package cn.soltetro.utils;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.soltetro.protocol.UmengMsgProtocol;
import cn.soltetro.protocol.UpPhoneInfoData;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.kobais.common.Tool;

import java.util.Calendar;

/**
 * 描述：　消息管理
 *  
 */
@SuppressLint("HandlerLeak")
public class UmengMsgManager {

	public AlarmManager alarmManager = null;
	public PendingIntent pendingIntent = null;
	private Handler handler = new PushHandler(this);

	String  currentTag = null;
    UmengMsgProtocol protocol = null;
    /**
     * Static and shared by all instances; each constructor with a non-null context, or a non-null
     * application context, overwrites it.
     */
    static Context appContext;
	public UmengMsgManager(Context mContext) {
		if(mContext !=null)
		{
			appContext = mContext;
		}
		else
			appContext = SolteTroApplication.mContext;

		// Returning here leaves alarmManager and protocol null and skips starting location.
		if(appContext == null)
			return;

        alarmManager = (AlarmManager) appContext
                .getSystemService(Context.ALARM_SERVICE);

        protocol = new UmengMsgProtocol(null, handler ,null);
        protocol.setShowWaitDialogState(false);

        startLocation();
	}


    public void startLocation() {
        Tool.getLogger().log("Umeng PushMsgManager Location start() mContext=" + appContext);
        LocationManager2 lm = new LocationManager2(appContext, handler);
        lm.start();
    }
    /**
     * 定时发送请求
     *
     * @param tag 标记
     */
    public void scheduleAlarm(String tag) {
        // getPushDuration is taken as seconds: with 600 the first broadcast comes in 10 minutes,
        // then every 600,000 ms.
        int duration = protocol.getPushDuration();
        // Construct an intent that will execute the AlarmReceiver
        Tool.getLogger().log("Umeng PushMsgManager " + duration + " 秒后开始轮询PUSH信息 tig " + tag);
        Calendar curCal = Calendar.getInstance();
        curCal.setTimeInMillis(System.currentTimeMillis());
        curCal.add(Calendar.SECOND, duration);
        Intent intent = new Intent(appContext, SolteTro_UmengInfoReceiver.class);
        intent.setAction("android.intent.action.soltetro.QUERY_UMENG");
        intent.putExtra("tig", tag);
        // Extras are ignored when PendingIntents are matched, so every call reuses one
        // PendingIntent, and FLAG_UPDATE_CURRENT updates its tig.
        pendingIntent = PendingIntent.getBroadcast(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The earlier repeating alarm is cancelled before the new one is set, so intervals never
        // stack.
        alarmManager.cancel(pendingIntent);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, curCal.getTimeInMillis(), duration * 1000L, pendingIntent);
    }

    public void startPolling(String mTag) {
        // While a poll waits for its answer, further calls return here (the answer clears the tag).
        // A debug toast appears only for a repeated tag.
        if (currentTag != null) {
            if (currentTag.equals(mTag)) {
                if(Tool.isDebug()) {
                    CommUtils.showToast(appContext, mTag + " is running. " +
                            mTag);
                }
            }
            //已经在轮询，则不再开始轮询
            return;
        }
        currentTag = mTag;

        if(Tool.isDebug()) {
            CommUtils.showToast(appContext, currentTag + " is begin.");
        }
        UpPhoneInfoData mUpPhoneInfo = new UpPhoneInfoData();
        // Read from manifest meta-data on every poll.
        mUpPhoneInfo.uak = CommUtils.getMetaData(appContext, "UMENG_APPKEY");
        mUpPhoneInfo.tig = mTag;
        // If the constructor returned early, the protocol is created here on first use.
        if(protocol != null) {
        	protocol.refresh(mUpPhoneInfo);
        }else {
        	 protocol = new UmengMsgProtocol(null, handler ,null);
             protocol.setShowWaitDialogState(false);
             protocol.refresh(mUpPhoneInfo);
        }
        // Only the scheduled alarm is relabelled "alarm"; the request above still carries "push".
        if (mTag.equals("push")) {
            mTag = "alarm";
        }
        scheduleAlarm(mTag);
    }

	public static final String ACTION_DOWNLOAD_APK = "cn.pelsarix.chinaradio.action_download_apk";  //下载
	public static final String ACTION_PROGRAMME = "cn.pelsarix.chinaradio.action_programme";
	public static final String ACTION_PAGE = "cn.pelsarix.chinaradio.action_page";                  //页面
	public static final String ACTION_TITLE = "cn.pelsarix.chinaradio.action_title";
	public static final String ACTION_PUSHDATA = "cn.pelsarix.chinaradio.action_pushdata";
	public static final String ACTION_INSTALL = "cn.pelsarix.chinaradio.action_install";          //安装

}
