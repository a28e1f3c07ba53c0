package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 关注的 DJ。
 */
public class FriendsPageData extends BaseData {
	private static final long serialVersionUID = 1L;
	public DjData dj = new DjData();

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		dj.parse(JsonUtils.getJSONObject(obj, "dj"));
	}
}
