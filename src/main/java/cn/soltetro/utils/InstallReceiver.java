package cn.soltetro.utils;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.soltetro.protocol.AutoDownApkData;
import cn.soltetro.protocol.ManualDownApkData;
import cn.soltetro.protocol.PushMsgData;

import com.kobais.common.Tool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Timer;

/**
 * After a package install, launches the activity stored by saveInstallInfo when the installed
 * package matches the stored one.
 */
public class InstallReceiver extends BroadcastReceiver {
	Context context;
	private Timer timer = null; 

	public InstallReceiver() {
	}

	public InstallReceiver(Context ctx) {
		this();
		this.context = ctx;
		Tool.logger().log("Receiver has got the context");

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			Tool.logger().log("Push 已经安装程序：" + intent.getDataString());

			// Cancelling the pending timer keeps one InstallCheckTask, due 60 seconds after the
			// latest install broadcast.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			InstallCheckTask task = new InstallCheckTask(this);
			timer = new Timer();
			timer.schedule(task, 60 * 1000);
			File file = null;
			try {
				file = new File(PushNotifier.getInstallInfoPath(context));
				if (false == file.exists()) {
					return;
				}
				InputStreamReader inputStreamReader = new InputStreamReader(
						new FileInputStream(file));
				BufferedReader reader = new BufferedReader(inputStreamReader);
				String line = reader.readLine();
				// The record is one line "package|activity". With fewer than two parts the file is
				// left in place.
				String[] items = line.split("\\|");
				if (items.length >= 2) {
					String packageString = items[0];
					String activityString = items[1];
					String installString = intent.getDataString().replace(
							"package:", "");

					Tool.logger().log(
							"Push InstallReceiver.java   安装了:"
									+ installString + "包名的程序packageString"
									+ packageString + "packageString "
									+ packageString);
					if (installString.equals(packageString)) {
						Intent launchIntent = new Intent(Intent.ACTION_MAIN);
						launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						ComponentName cn = new ComponentName(installString,
								activityString);
						launchIntent.setComponent(cn);
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(launchIntent);
					}
					// The record is deleted once a well-formed line is read, whether or not the
					// package matched.
					file.delete();
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Writes "name|activity" for AutoDownApkData or ManualDownApkData. Any other data type writes
	 * an empty record.
	 */
	public static void saveInstallInfo(Context context, PushMsgData data) {
		try {
			boolean isRunInBack = false;
			File file = new File(PushNotifier.getInstallInfoPath(context));
			if (false == file.exists()) {
				file.createNewFile();
			}
			// isRunInBack is the append flag. false truncates, so only the latest record is kept.
			FileOutputStream fos = new FileOutputStream(file, isRunInBack);
			String infoString = "";
			if (data instanceof AutoDownApkData) {
				AutoDownApkData autoDownApkData = (AutoDownApkData) data;
				infoString = autoDownApkData.name + "|"
						+ autoDownApkData.activity;
			}
			if (data instanceof ManualDownApkData) {
				ManualDownApkData manualDownApkData = (ManualDownApkData) data;
				infoString = manualDownApkData.name + "|"
						+ manualDownApkData.activity;
			}
			Tool.logger().log("Push infoString " + infoString);
			fos.write(infoString.getBytes());
			fos.close();
		} catch (Exception e) {

		}
	}
}
