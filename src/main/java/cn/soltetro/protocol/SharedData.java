package cn.soltetro.protocol;

import android.graphics.Bitmap;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 网页发来的分享内容；shareto 为分享到的平台。
 */
public class SharedData extends BaseData {
	private static final long serialVersionUID = 1L;
	public String title = "";
	public String subtitle = "";
	public String shareto = "";
	public transient Bitmap bitmap;

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		title = JsonUtils.getString(obj, "title");
		subtitle = JsonUtils.getString(obj, "subtitle");
		shareto = JsonUtils.getString(obj, "shareto");
	}
}
