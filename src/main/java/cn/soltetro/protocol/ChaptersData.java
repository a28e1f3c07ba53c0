package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 专辑的一个章节（一期节目的音频）。
 */
public class ChaptersData extends BaseData {
	private static final long serialVersionUID = 1L;
	public AlbumData album = new AlbumData();
	public String duration = "";
	public String size = "";
	public String uptime = "";
	public String download_url = "";
	public int download_point = 0;
	public String listened_count = "";
	public String praise_count = "";
	/** 下载状态，见 AlbumDownloadFragment */
	public int downloadState = -1;
	public boolean isChecked = false;
	public boolean isDownload = false;

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		if (obj == null) {
			return;
		}
		duration = JsonUtils.getString(obj, "duration");
		size = JsonUtils.getString(obj, "size");
		uptime = JsonUtils.getString(obj, "uptime");
		download_url = JsonUtils.getString(obj, "download_url");
		download_point = JsonUtils.getInt(obj, "download_point");
		listened_count = JsonUtils.getString(obj, "listened_count");
		praise_count = JsonUtils.getString(obj, "praise_count");
		album.parse(JsonUtils.getJSONObject(obj, "album"));
	}
}
