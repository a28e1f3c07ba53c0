package cn.zalvaza.bean;

import cn.soltetro.utils.SerializationUtils;

import java.io.File;
import java.io.Serializable;

/**
 * 下载文件夹所属专辑的 id、封面与地址，存在文件夹里的 ".album.info"。
 */
public class AlbumMessageData implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String FILE_NAME = ".album.info";
	public String id = "";
	public String logo = "";
	public String url = "";

	/** 存到文件夹 folder 中。 */
	public void SetMessage(String folder) {
		SerializationUtils.writeFile(this, new File(folder, FILE_NAME).getPath());
	}

	/** path 为文件夹或其中的文件；没有存过时为 null。 */
	public static AlbumMessageData getMessage(String path) {
		if (path == null) {
			return null;
		}
		File file = new File(path);
		File folder = file.isDirectory() ? file : file.getParentFile();
		return folder == null ? null : (AlbumMessageData) SerializationUtils.readFile(new File(folder, FILE_NAME).getPath());
	}
}
