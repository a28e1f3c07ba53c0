package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 一条广告；mono 为它的广告位。
 */
public class AdData extends BaseData {
	private static final long serialVersionUID = 1L;
	public String mono = "";
	public int click_count = 0;

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		mono = JsonUtils.getString(obj, "mono");
	}
}
