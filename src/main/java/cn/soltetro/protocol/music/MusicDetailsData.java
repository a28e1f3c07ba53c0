package cn.soltetro.protocol.music;

import cn.soltetro.protocol.AlbumData;
import cn.soltetro.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 音乐专辑的详情与它的歌曲（"songs"），mData 为可播放的列表。
 */
public class MusicDetailsData extends AlbumData {
	private static final long serialVersionUID = 1L;
	public SingleMusicListData mData = new SingleMusicListData();

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		if (obj == null) {
			return;
		}
		mData.music = this;
		mData.mList.clear();
		JSONArray songs = JsonUtils.getJSONArray(obj, "songs");
		for (int i = 0; i < songs.length(); i++) {
			SongData song = new SongData();
			song.parse(JsonUtils.getJSONObjectAt(songs, i));
			if (song.music == null) {
				song.music = this;
			}
			mData.mList.add(song);
		}
	}
}
