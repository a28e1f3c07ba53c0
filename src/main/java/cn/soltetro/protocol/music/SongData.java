package cn.soltetro.protocol.music;

import android.text.TextUtils;

import cn.soltetro.protocol.AlbumData;
import cn.soltetro.protocol.BaseData;
import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 一首歌；music 为它所在的音乐专辑。
 */
public class SongData extends BaseData {
	private static final long serialVersionUID = 1L;
	public String singer = "";
	public AlbumData music;

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		if (obj == null) {
			return;
		}
		type = 115;
		singer = JsonUtils.getString(obj, "singer");
		JSONObject album = JsonUtils.getJSONObject(obj, "music");
		if (album != null) {
			music = new AlbumData();
			music.parse(album);
		}
	}

	public String getSingerStr() {
		return singer;
	}

	/** 歌曲没有图时用专辑的图。 */
	@Override
	public String getLogo() {
		if (TextUtils.isEmpty(logo) && music != null) {
			return music.logo;
		}
		return logo;
	}
}
