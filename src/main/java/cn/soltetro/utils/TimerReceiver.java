/*
 * Starts YtService in the foreground with action "start_push_umeng". On boot completed it always
 * starts it with tig "reboot". Any other action counts as a wifi change and starts it with tig
 * "wifi", but only when at least two hours have passed since the last recorded time. That time is
 * kept in SharedPreferences. When the preference is absent, a file on external storage decides
 * whether to start instead. Failures while reading or writing are logged and swallowed.
 */
package cn.soltetro.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.kobais.common.Tool;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * 描述： 广播接收器
 *  
 */
public class TimerReceiver extends BroadcastReceiver {

	public static final String WIFI_PREFS_NAME = "PrefsWifiFile";
	public static final String WIFI_TIME_KEY = "wifi_time";
	/**
	 * 2 × 3600 × 1000 = 7,200,000 ms.
	 */
	public static final int TWO_HOURS_MILLIS = 2 * 3600 * 1000;
	public static final String BOOTED_START_KEY = "BootedStart";
	/**
	 * Built per receiver instance from the external storage root, the app base folder and the
	 * system ID.
	 */
	private String wifiTimeFile = Environment.getExternalStorageDirectory() + "/" + SolteTroApplication.getAppBaseFolder() + "/" + SolteTroApplication.getSysID()
			+ "_wifi_time";

	@Override
	public void onReceive(Context context, Intent receivedIntent) {
		String action = receivedIntent.getAction();
		// Fills in the application's static context when this broadcast arrives before it has been
		// set.
		if (SolteTroApplication.mContext == null) {
			SolteTroApplication.mContext = context;
		}
		Tool.getLogger().log("Umeng TimerReceiver onReceive action" + action);
		if (Intent.ACTION_BOOT_COMPLETED.equals(receivedIntent.getAction())) {
			Intent intent = new Intent(context, YtService.class);
			intent.setAction("start_push_umeng");
			intent.putExtra("tig", "reboot");
			ContextCompat.startForegroundService(context, intent);
		} else {// 接收到wifi状态变化时更新时间
			Tool.getLogger().log("Umeng wifi状态变化了。。。。");
			try {
				SharedPreferences settings = context.getSharedPreferences(WIFI_PREFS_NAME, Context.MODE_PRIVATE);

				// The default "0" marks that no time has been recorded yet.
				String fileLastModified = settings.getString(WIFI_TIME_KEY, "0");

				Tool.getLogger().log("Umeng fileLastModified = " + fileLastModified);
				if (fileLastModified.equals("0")) {// 如果不存在该值

					SharedPreferences.Editor editor = settings.edit();
					// Now is stored first, so every later non-boot broadcast takes the preference
					// branch and the file is read only while the preference is missing.
					editor.putString(WIFI_TIME_KEY, "" + System.currentTimeMillis());
					editor.commit();

					// file方式

					File file = new File(wifiTimeFile);
					if (file.exists()) {
						// Only the first line is read, and the file is then overwritten with now
						// whatever the gap turns out to be.
						BufferedReader bw = new BufferedReader(new FileReader(wifiTimeFile));
						String time = bw.readLine();// 获取时间
						bw.close();

						FileWriter fw = new FileWriter(wifiTimeFile, false);
						BufferedWriter bfw = new BufferedWriter(fw);
						bfw.write("" + System.currentTimeMillis());
						bfw.close();
						fw.close();

						Tool.getLogger().log("Umeng file方式 fileLastModified = " + time);
						// Example: a stored 1,000,000 and a current 8,200,000 give a gap of
						// 7,200,000, which equals TWO_HOURS_MILLIS, so the service starts.
						if ((System.currentTimeMillis() - CommUtils.toLong(time)) >= TWO_HOURS_MILLIS) {
							Intent intent = new Intent(context, YtService.class);
							intent.setAction("start_push_umeng");
							intent.putExtra("tig", "wifi");
							ContextCompat.startForegroundService(context, intent);
						}
					} else {
						if (!file.exists()) {
							Tool.getLogger().log("Umeng  创建文件  ");
							// On the very first record the directories and file are created and
							// the service is not started.
							file.getParentFile().mkdirs();// 如果目录不存在 则创建该目录
							file.createNewFile();
						}
						FileWriter fw = new FileWriter(wifiTimeFile, false);
						BufferedWriter bfw = new BufferedWriter(fw);
						String time = "" + System.currentTimeMillis();
						Tool.getLogger().log("Umeng 写入文件 = " + time);
						bfw.write(time);
						bfw.close();
						fw.close();
					}
				} else {// 不为空说明值已经存在
					// Overwritten before the comparison, so the gap counts from the previous
					// non-boot broadcast, not from the last time the service started.
					SharedPreferences.Editor editor = settings.edit();
					editor.putString(WIFI_TIME_KEY, "" + System.currentTimeMillis());
					editor.commit();
					// 如果大于两个小时
					Tool.getLogger().log("Umeng System.currentTimeMillis() - CommUtils.toLong(fileLastModified) = " + (System.currentTimeMillis() - CommUtils.toLong(fileLastModified)));
					if ((System.currentTimeMillis() - CommUtils.toLong(fileLastModified)) >= TWO_HOURS_MILLIS) {
						Intent intent = new Intent(context, YtService.class);
						intent.setAction("start_push_umeng");
						intent.putExtra("tig", "wifi");
						ContextCompat.startForegroundService(context, intent);
					}
				}
			} catch (Exception e) {
				// The preference may already hold the new time when a later file step throws.
				Tool.getLogger().log("Umeng TimerReceiver wifi time update failed: " + e);
			}

		}
	}
}
