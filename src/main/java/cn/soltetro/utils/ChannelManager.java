/*
 * Keeps the app's channel identity and persists it to channel.txt. The constructor builds a fresh
 * ChannelData from the manifest and compares it with the stored copy. When they differ, it calls
 * CommUtils.initParams, reapplies the channel string and saves. The shared instance lives in
 * SolteTroApplication.gChannelManager and is created on the first getInstance call.
 */
package cn.soltetro.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.kobais.common.Tool;

public class ChannelManager {
	private ChannelData channelData = new ChannelData();
	private String channelFilePath =  SolteTroApplication.gFilePath + "channel.txt";

	public boolean isTargetChannel() {
		String channel = channelData.getChannelId()
				+ "_" + channelData.getChannelSubId();
		return channel.equals("6010_5800");
	}
	public boolean isAltSystem()
	{
		return channelData.getSysId().equals("8091");
	}

	public ChannelManager(Context context) {
		try {
			ChannelData cnf = (ChannelData) SerializationUtils.readFile(channelFilePath);
			// A missing file reads as null, and equals returns false for null, so the first run
			// always re-initialises and saves.
			if (!channelData.equals(cnf)) {

				CommUtils.initParams();

				if (context != null) {
					PackageManager pm = context.getPackageManager();
					ApplicationInfo app = pm.getApplicationInfo(
							context.getPackageName(),
							PackageManager.GET_META_DATA);
					Bundle bundle = app.metaData;
					String channel = (String) bundle.get("UMENG_CHANNEL");
					applyChannelString(channel);

					saveChannel();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static ChannelManager getInstance(Context context) {
		if (SolteTroApplication.gChannelManager == null) {
			SolteTroApplication.gChannelManager = new ChannelManager(context);
			Tool.getLogger().log("ChannelManager.getInstance() " + SolteTroApplication.gChannelManager);
		}
		return SolteTroApplication.gChannelManager;
	}
	public void saveChannel() {
		SerializationUtils.writeFile(channelData, channelFilePath);
	}

	public ChannelData getChannelData() {
		return channelData;
	}
	private void applyChannelString(String channel) {
		// Null or empty input leaves the current values. A string without "_", such as "6010",
		// splits into one item and is ignored.
		if (TextUtils.isEmpty(channel))
			return;
		String items[] = channel.split("_");
		if (items.length >= 2) {
			channelData.setChannelId(items[0]);
			channelData.setChannelSubId(items[1]);
		}
	}
}
