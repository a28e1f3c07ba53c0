package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专辑详情：专辑与一页章节，{"album":{...},"chapters":[...]}；最后一项为 "more" 时它是下一页。
 */
public class AlbumDetailsPageData extends BaseData {
	private static final long serialVersionUID = 1L;
	public AlbumChaptersListData mData = new AlbumChaptersListData();

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		if (obj == null) {
			return;
		}
		mData.album.parse(JsonUtils.getJSONObject(obj, "album"));
		mData.mList.clear();
		mData.moreData = null;
		JSONArray chapters = JsonUtils.getJSONArray(obj, "chapters");
		for (int i = 0; i < chapters.length(); i++) {
			JSONObject item = JsonUtils.getJSONObjectAt(chapters, i);
			if (GeneralBaseData.getType(item) == 46) {
				mData.moreData = new MoreData();
				mData.moreData.parse(item);
			} else {
				ChaptersData chapter = new ChaptersData();
				chapter.parse(item);
				chapter.album = mData.album;
				mData.mList.add(chapter);
			}
		}
	}
}
