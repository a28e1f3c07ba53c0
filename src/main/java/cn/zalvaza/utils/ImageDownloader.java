package cn.zalvaza.utils;

import android.os.Handler;

import com.kobais.common.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把一张图片下载到本地文件；在调用者的线程里进行。
 */
public class ImageDownloader {

	public static boolean download(String url, String savePath, Handler handler) {
		boolean ok = false;
		File tmp = new File(savePath + ".tmp");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					tmp.getParentFile().mkdirs();
					InputStream in = conn.getInputStream();
					try {
						OutputStream out = new FileOutputStream(tmp);
						try {
							byte[] buffer = new byte[8192];
							int len;
							while ((len = in.read(buffer)) > 0) {
								out.write(buffer, 0, len);
							}
						} finally {
							out.close();
						}
					} finally {
						in.close();
					}
					ok = tmp.renameTo(new File(savePath));
				}
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			Tool.logger().log("ImageDownloader " + url + " " + e);
			tmp.delete();
		}
		return ok;
	}
}
