package cn.soltetro.utils;

import com.kobais.common.Tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP for the app: POSTs to the app server, GETs and file downloads. Each call blocks, so
 * it runs off the main thread. A failed request gives null (false for a download).
 */
public class ApkDownloader {

	/** host[:port] of the app server. */
	public static String getServerHost() {
		return AppServerUtils.getInstance().getServerIp();
	}

	public static byte[] postData(String server, String path, String body, int timeoutMs, int tries) {
		return postData("http://" + server + "/" + path, body, timeoutMs, tries);
	}

	public static byte[] postData(String url, String body, int timeoutMs, int tries) {
		return request(url, body, timeoutMs, tries);
	}

	public static byte[] getData(String url, int timeoutMs, boolean useCache) {
		return request(url, null, timeoutMs, 1);
	}

	public static boolean download(String url, String savePath) {
		byte[] data = getData(url, 30 * 1000, false);
		if (data == null) {
			return false;
		}
		FileUtils.saveToFile(new ByteArrayInputStream(data), savePath);
		return true;
	}

	private static byte[] request(String url, String body, int timeoutMs, int tries) {
		for (int i = 0; i < Math.max(tries, 1); i++) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(timeoutMs);
				conn.setReadTimeout(timeoutMs);
				if (body != null) {
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
					OutputStream out = conn.getOutputStream();
					out.write(body.getBytes("utf-8"));
					out.close();
				}
				if (conn.getResponseCode() / 100 != 2) {
					continue;
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					bytes.write(buf, 0, n);
				}
				in.close();
				return bytes.toByteArray();
			} catch (Exception e) {
				Tool.logger().log("ApkDownloader " + url + " " + e);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		return null;
	}
}
