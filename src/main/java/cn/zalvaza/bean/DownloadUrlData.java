package cn.zalvaza.bean;

import java.io.Serializable;

/**
 * 点播缓存临时文件对应的地址，保存在 downloadTmp/tmpurl.dat，同一地址时继续使用已有的临时文件。
 */
public class DownloadUrlData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String url;
	public String saveFilePath;
	public int totalSize;
}
