package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 网页请求选择图片；success、error 为完成后回调网页的 js 函数名。
 */
public class SelPicdData extends BaseData {
	private static final long serialVersionUID = 1L;
	public String success = "";
	public String error = "";

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		success = JsonUtils.getString(obj, "success");
		error = JsonUtils.getString(obj, "error");
	}
}
