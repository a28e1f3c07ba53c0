package lib.net.http.download.core;

import cn.soltetro.utils.ApkDownloader;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Downloads a URL into a stream.
 */
public class HttpDownloader {

	/** Writes the body to out and closes it; false when the download failed. */
	public boolean download(String url, OutputStream out) throws IOException {
		byte[] data = ApkDownloader.getData(url, 30 * 1000, false);
		try {
			if (data == null) {
				return false;
			}
			out.write(data);
			return true;
		} finally {
			out.close();
		}
	}
}
