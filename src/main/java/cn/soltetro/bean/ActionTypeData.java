/*
 * Adds the JSON "type" value to the general base fields as action_type, which stays 0 until parse
 * runs; getKey returns null.
 */
package cn.soltetro.bean;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

public class ActionTypeData extends GeneralBaseData {
	public int action_type = 0;

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		action_type = JsonUtils.getInt(json, "type");
	}

	@Override
	public String getKey() {
		return null;
	}

}
