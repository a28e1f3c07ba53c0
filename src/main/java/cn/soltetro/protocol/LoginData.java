/*
 * Holds the success and error messages of a login reply. parse reads the base fields, then
 * replaces both defaults with the "success" and "error" values. getKey returns an empty string.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

public class LoginData extends GeneralBaseData {

	
	private static final long serialVersionUID = 1L;
	public String success = "loginSuccess";
	public String error = "loginError";
	
	@Override
	public void parse(JSONObject dataObj) {
		super.parse(dataObj);
		this.success = JsonUtils.getString(dataObj, "success");
		this.error = JsonUtils.getString(dataObj, "error");
	}

	@Override
	public String getKey() {
		return "";
	}

}
