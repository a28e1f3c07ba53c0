package cn.zalvaza.bean;

import cn.soltetro.protocol.BaseData;

/**
 * 待下载的章节，带它所属专辑的信息。
 */
public class ToDownloadData extends BaseData {
	private static final long serialVersionUID = 1L;
	public String size = "";
	public String albumId = "";
	public String albumName = "";
	public String albumLogo = "";
	public String albumUrl = "";
}
