/*
 * A push message asking for a manual APK download. parse reads the base push fields, fixes type at
 * 16, and fills activity, url and name from the object.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import com.kobais.common.Tool;

import org.json.JSONObject;

public class ManualDownApkData extends PushMsgData {
	public ManualDownApkData() {
	}

	private static final long serialVersionUID = 3L;
	
	public String activity = "";

	private void printMe() {
		Tool.getLogger().log("printMe " + ManualDownApkData.class.getName());
		
		Tool.getLogger().log("printMe activity: " + activity);
	}

	@Override
	public void parse(JSONObject dataObj) {
		// Returning early on null leaves every field untouched, type included.
		if(dataObj == null) {
			return;
		}
		
		super.parse(dataObj);
		
		// Set after super.parse, so this fixed value is the one that remains.
		this.type = 16;
		
		this.activity = JsonUtils.getString(dataObj, "activity");
		this.url = JsonUtils.getString(dataObj, "url");
		this.name = JsonUtils.getString(dataObj, "name");
	}
}
