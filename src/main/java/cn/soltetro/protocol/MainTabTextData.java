/*
 * Holds one main-screen tab entry, its type id and display name. parseJson copies both from the
 * "type_id" and "type_name" keys of a JSON object.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 主界面tab显示的文本
 */
public class MainTabTextData implements Serializable {
	public MainTabTextData() {
	}

	public String type_id = "";
	public String type_name = "";
	
	public void parseJson(JSONObject dataObj) {
		// A null object leaves both fields as empty strings.
		if (dataObj == null) {
			return;
		}
		
		this.type_id = JsonUtils.getString(dataObj, "type_id");
		this.type_name = JsonUtils.getString(dataObj, "type_name");
	}
	
	
	private static final long serialVersionUID = 1L;
}
