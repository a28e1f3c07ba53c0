/*
 * Keeps a local cache of cover images, and writes an item's serialized object next to its download
 * so it can be reloaded later. saveInfoAndLogo writes "<savePath>.info", picks the logo URL for
 * the item's type and hands it to downloadCoverIfMissing. That method saves the image under the
 * shared cover directory, named after the last segment of the save path. loadCover reads the image
 * back by that same name.
 */
package cn.zalvaza.download;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.soltetro.protocol.AodData;
import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.RadioData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.SerializationUtils;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.utils.ImageDownloader;

import java.io.File;

public class CoverCache {

	/**
	 * 如果本地缓存不存在，就下载改图片。
	 */
	public static void downloadCoverIfMissing(String url, String localPath) {

		// 通过URL和本地地址的，判断缓存是否存在
		String[] temp = localPath.split(File.separator);
		// The cache name comes only from the last path segment, so "/sdcard/x/abc" becomes "abc"
		// and is stored as "<coverDir>/abc.cache"; paths in different folders with the same last
		// segment share one cover.
		String savePoint = temp[temp.length - 1];
		String savePath = CoverCache.getCoverDir() + "/" + savePoint + ".cache";
		// An existing cache file is never downloaded again, so a changed logo URL has no effect
		// once a cover is stored.
		if (new File(savePath).exists()) {
			return;
		}

		// 如果缓存不存在，就下载
		ImageDownloader.download(url, savePath, null);

	}

	public static Object loadObject(String localPath) {
		return SerializationUtils.readFile(localPath);
	}

	/**
	 * @Description: 获得封面缓存的存储目录
	 */
	private static String getCoverDir() {
		// getCoverDir creates the directory if it is missing, so every caller gets a path it can
		// write into.
		File savedFile = new File(SolteTroApplication.gFileFolder + "/" + ".download/.image");
		if (!savedFile.exists())
			savedFile.mkdirs();
		return savedFile.getPath();
	}

	/**
	 * @Description: 保存Object和图片
	 */
	public static void saveInfoAndLogo(GeneralBaseData data, String savePath) {

		String logoURL = null;
		// Only RadioData, ChaptersData and AodData are saved; any other subtype writes no .info
		// file and leaves logoURL null, so no cover is fetched.
		if (data instanceof RadioData) {
			SerializationUtils.writeFile(data, savePath + ".info"); // 保存对象
			logoURL = ((RadioData) data).logo;
		} else if (data instanceof ChaptersData) {
			// A chapter has no logo of its own here, so its album's logo is used as the cover.
			logoURL = ((GeneralBaseData) (((ChaptersData) data).album)).logo;
			SerializationUtils.writeFile(data, savePath + ".info");
		} else if (data instanceof AodData) {
			SerializationUtils.writeFile(data, savePath + ".info");
			logoURL = ((AodData) data).logo;
		}

		if (!TextUtils.isEmpty(logoURL)) {
			// 说明本地没有缓存，就下载并且缓存
			CoverCache.downloadCoverIfMissing(logoURL,
					savePath);
		}
		
	}

	public static Bitmap loadCover(String localPath) {

		// 通过地址取得缓存数据
		String savePath = CoverCache.getCoverDir() + "/" + localPath + ".cache";
		// The argument is used as the file name as is, so callers must pass the same last path
		// segment that downloadCoverIfMissing derived; otherwise the lookup misses and null is
		// returned.
		if (new File(savePath).exists()) {
			// 打开缓存文件
			return CommUtils.readImageCache(savePath).ad_pic_no;
		}

		return null;
	}

}
