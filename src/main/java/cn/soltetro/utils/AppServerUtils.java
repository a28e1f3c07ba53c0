/*
 * Resolves, caches and persists an application server address. A lazily created singleton owns a
 * ServerData record saved to disk with two independent slots, one for normal mode and one for
 * single (bind) mode, each holding an address and the time it was stored. getServerIpCached
 * returns a static override when one is set. Otherwise it refreshes through reGetServerIp2 when
 * the slot is empty, when in single mode, or when a normal-mode address is at least ten minutes
 * old. A refresh makes up to six attempts, alternating primary and backup hosts, each attempt
 * either a GET to a fixed proxy URL or a name resolution followed by a JSON POST.
 */
package cn.soltetro.utils;

import android.text.TextUtils;

import com.kobais.common.Tool;

import java.io.File;
import java.io.Serializable;
import java.net.InetAddress;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppServerUtils {
	public static final String DEFAULT_SERVER_HOST = "appserver.example";
	public static final String BACKUP_SERVER_HOST = "appserver.example";
	public static final String PROXY_SERVER_HOST = "appserver.example";
	public static final String SERVER_PORT_SUFFIX = ":80";
	public static final String FALLBACK_SERVER_HOST = "appserver.example";

	public ServerData serverData = null;
	private static AppServerUtils instance = null;
	/**
	 * 非空时直接作为服务器地址返回
	 */
	public static String cachedServerIp = "";
	// 为 true 时通过代理地址获取服务器IP
	private boolean useDirectLookup = false;

	public String getPrimaryHost(boolean useSingleAppserv) {
		return DEFAULT_SERVER_HOST;
	}

	public String getBackupHost(boolean useSingleAppserv) {
		return BACKUP_SERVER_HOST;
	}

	/**
	 * Serializable record whose slot is chosen by the useSingleAppserv flag: mIp and mTime for
	 * normal mode, mBindIp and mBindTime for single mode, with times in epoch milliseconds.
	 */
	public static class ServerData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String mSaveServerIpName = null;
		private String mIp = null;
		private long mTime = 0;
		private String mBindIp = null;
		private long mBindTime = 0;

		public ServerData() {
			// Copies the four values from the instance last serialized to AppServerData.txt, while
			// the path itself is recomputed. If reading yields null, both slots stay null with
			// time 0, so getServerIpCached will start a lookup.
			mSaveServerIpName = FileUtils.getDataPath()
					+ File.separator + "AppServerData.txt";
			ServerData serverData = (ServerData) SerializationUtils
					.readFile(mSaveServerIpName);
			if (serverData != null) {
				mIp = serverData.mIp;
				mTime = serverData.mTime;
				mBindIp = serverData.mBindIp;
				mBindTime = serverData.mBindTime;
			}
		}

		private void SaveData() {
			SerializationUtils.writeFile(this, mSaveServerIpName);
		}

		public String getIp(boolean useSingleAppserv) {
			if (useSingleAppserv) {
				return mBindIp;
			}
			return mIp;
		}

		public long getTime(boolean useSingleAppserv) {
			if (useSingleAppserv) {
				return mBindTime;
			}
			return mTime;
		}

		public void setIp(boolean useSingleAppserv, String ip) {
			if (useSingleAppserv) {
				mBindIp = ip;
				mBindTime = System.currentTimeMillis();
			} else {
				mIp = ip;
				mTime = System.currentTimeMillis();
			}
			SaveData();
		}
	}

	public ServerData getServerData() {
		return serverData;
	}

	public static AppServerUtils getInstance() {
		if (instance == null) {
			instance = new AppServerUtils();
		}

		return instance;
	}

	private AppServerUtils() {
		serverData = new ServerData();
		Tool.getLogger().log("AppServerUtils() mServerIp: " + serverData);
	}


	public synchronized String getServerIp() {
		return getServerIpCached(false);
	}

	/**
	 * Forces a lookup for the given mode unless the override is set. The result is stored and
	 * written to disk only when non-null, so a failed lookup returns null while the previous
	 * address stays in ServerData.
	 */
	public synchronized String reGetServerIp2(boolean useSingleAppserv) {
		// 设置了 cachedServerIp 时不再查询
		if (!TextUtils.isEmpty(cachedServerIp)) {
			return cachedServerIp;
		}
		if (Tool.isDebug()) {
			Tool.getLogger().logWithTag("devuser", "AppServerUtils--->reGetServerIpFromServer()"
							+ " useSingle: " + useSingleAppserv
							 );
		}
		String serverIp = getAppServerSync2(useSingleAppserv);

		if (serverData == null) {
			serverData = new ServerData();
		}
		if (Tool.isDebug()) {
			Tool.getLogger()
					.logWithTag("devuser",
							"AppServerUtils--->reGetServerIp()"
									+ " useSingle: " + useSingleAppserv
									+ " mServerIp: "
									+ serverData.getIp(useSingleAppserv)
									+ " serverIp: " + serverIp);
		}

		if (serverIp != null) {
			serverData.setIp(useSingleAppserv, serverIp);
		}
		return serverIp;
	}

	/**
	 * Example: a normal-mode address stored nine minutes ago is reused, while one stored 600000 ms
	 * or more ago is refreshed first. The returned value is read back from the slot rather than
	 * taken from the lookup, so a failed refresh still yields the older address.
	 */
	public synchronized String getServerIpCached(boolean useSingleAppserv) {
		if (Tool.isDebug()) {
			Tool.getLogger().logWithTag("devuser", "AppServerUtils--->getServerIpFromServer"
					+ " useSingleAppserv: " + useSingleAppserv);
		}

		if (!TextUtils.isEmpty(cachedServerIp)) {
			return cachedServerIp;
		}

		if (serverData != null && serverData.getIp(useSingleAppserv) != null) {
			if (useSingleAppserv) {
				reGetServerIp2(useSingleAppserv);
			} else {
				if (System.currentTimeMillis()
						- serverData.getTime(useSingleAppserv) >= 10 * 60 * 1000) {
					reGetServerIp2(useSingleAppserv);
				}
			}
		} else {
			reGetServerIp2(useSingleAppserv);
		}
		return serverData.getIp(useSingleAppserv);
	}


	/**
	 * Posts action, params and format=json to api/ServiceCenter.do with a 10 second timeout and
	 * parses the reply as UTF-8 JSON. The result array is scanned only when errcode is the string
	 * "100000". Each element with app_server overwrites the last, so the final match wins. Any
	 * exception is logged and gives null.
	 */
	private static String getHttpDataUsePost(String server, final String action,
			String params) {
		String serverIp = null;
		try {
			byte data[] = ApkDownloader.postData(server, "api/ServiceCenter.do",
					"action=" + action + "&" + params + "&format=json", 10 * 1000,
					1);
			if (data != null && data.length > 0) {
				String retData = new String(data, "utf-8");
				Tool.getLogger().log(
						"AppServerUtils.getHttpDataUsePost retData: " + retData);
				try {
					JSONObject jsonObj2 = new JSONObject(retData);
					if (jsonObj2.has("errcode")) {
						if (jsonObj2.getString("errcode").equals("100000")) {
							JSONArray resultArray = jsonObj2
									.getJSONArray("result");
							for (int i = 0, size2 = resultArray.length(); i < size2; i++) {
								JSONObject ele = resultArray.getJSONObject(i);
								if (ele.has("app_server")) {
									serverIp = ele.getString("app_server")
											.trim();
								}
							}
						}
					}
				} catch (Exception e2) {
					Tool.getLogger().logException(e2);
				}
			}
		} catch (Exception e) {
			Tool.getLogger().logException(e);
		}
		return serverIp;

	}

	/**
	 * Appends the common parameters to a fixed proxy URL, fetches it with a 10 second timeout and
	 * returns the trimmed body, or null when no data arrives; ret is only logged.
	 */
	private static String getProxyServer2(String queryParam, String ret) {
		Tool.getLogger().log("AppServerUtils--->getProxyServer() ret" + ret);
		String ip = null;
		String strUrl = "http://10.0.0.172/getAppServer.jsp?" + queryParam;
		byte data[] = ApkDownloader.getData(strUrl, 10 * 1000, false);
		if (data != null)
			ip = new String(data).trim();
		Tool.getLogger().log("AppServerUtils<---getProxyServer() ret" + ip);
		return ip;
	}

	/**
	 * Stops at the first non-empty result; a failing attempt is logged and the next one runs.
	 * After six failures the result is null or empty.
	 */
	private synchronized String getAppServerSync2(boolean bindMode) {
		if (Tool.isDebug()) {
			Tool.getLogger().log("AppServerUtils--->getAppServerSync()");
		}
		String retIp = null;
		final int retryCount = 6;
		int i = 0;
		for (; i < retryCount; i++) {
			String hostName;
			if (i % 2 == 0) {
				hostName = getPrimaryHost(bindMode);

			} else {
				hostName = getBackupHost(bindMode);

			}
			try {
				Tool.getLogger().log(
						"AppServerUtils.getAppServerSync() 第 " + (i + 1) + " 次从 "
								+ hostName + " 获取服务器IP地址 ");
				String param2 = CommUtils.getCommonParams();

				if (useDirectLookup) {
					retIp = getProxyServer2(param2, hostName);
				} else {
					InetAddress addr = InetAddress.getByName(hostName);
					String ip = addr.getHostAddress();
					retIp = getHttpDataUsePost(ip + SERVER_PORT_SUFFIX,
							"getAppServer", param2);

				}
			} catch (Exception e) {
				Tool.getLogger().logException(e);
				Tool.getLogger().log(
						"AppServerUtils.getAppServerSync() error "
								+ e.toString());
			}

			if (!TextUtils.isEmpty(retIp)) {
				break;
			}
		}
		Tool.getLogger().log("AppServerUtils<---getAppServerSync() ret: " + retIp);
		return retIp;
	}

}
