package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 设置 WebView 的高度。
 */
public class SetWebViewHightData extends BaseData {
	private static final long serialVersionUID = 1L;
	public int height = 0;

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		height = JsonUtils.getInt(obj, "height");
	}
}
