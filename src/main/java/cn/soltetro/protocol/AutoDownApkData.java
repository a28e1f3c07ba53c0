package cn.soltetro.protocol;

import android.view.View;

import cn.soltetro.utils.ApkDownloader;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.JsonUtils;
import cn.soltetro.utils.InstallReceiver;

import org.json.JSONObject;

/**
 * 自动下载的 apk：下载到下载目录并记下包名与 activity，安装后 InstallReceiver 启动它。
 */
public class AutoDownApkData extends PushMsgData {
	private static final long serialVersionUID = 1L;
	public String activity = "";

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		activity = JsonUtils.getString(obj, "activity");
	}

	@Override
	public void onClick(final View v) {
		new Thread() {
			@Override
			public void run() {
				String path = FileUtils.getDownloadPath() + name + ".apk";
				if (ApkDownloader.download(url, path)) {
					InstallReceiver.saveInstallInfo(v.getContext(), AutoDownApkData.this);
				}
			}
		}.start();
	}
}
