/*
 * A link entry read from JSON, carrying a script type, URL, count, tracking URL and ad id. parse
 * adds these values to the base fields. equals compares entries by their base url and id, and
 * getKey joins id, url and name.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import com.kobais.common.Tool;

import org.json.JSONObject;

public class OutLinkData extends GeneralBaseData {
	public OutLinkData() {
	}
	private static final long serialVersionUID = 1L;

	public String js_type = "";

	public String js_url = "";
	public String js_count = "";
	public String js_track_url = "";
	
	public String ad_id = "";

	
	@Override
	public boolean equals(Object obj) {
		boolean isEqual = false;
		if (obj instanceof OutLinkData) {
			OutLinkData ad = (OutLinkData) obj;
			// Two entries match when url and id are equal, and every other field is ignored. If
			// this entry's url or id is null, the equals call throws NullPointerException.
			if (this.url.equals(ad.url) && this.id.equals(ad.id)) {
				isEqual = true;
			}
		}
		
		// Every comparison is logged together with its result.
		Tool.getLogger().log(OutLinkData.class.getName() + ".equals() " + isEqual);
		return isEqual;
	}

	@Override
	public String getKey() {
		// e.g. id "5", url "u" and name "n" give the key "5_u_n".
		return id + "_" + url + "_" + name;
	}

	@Override
	public void parse(JSONObject dataObj) {
		if(dataObj == null) {
			return;
		}
		super.parse(dataObj);
		
		
		this.js_type = JsonUtils.getString(dataObj, "js_type");
		this.js_url = JsonUtils.getString(dataObj, "js_url");
		this.js_count = JsonUtils.getString(dataObj, "js_count");
		this.js_track_url = JsonUtils.getString(dataObj, "js_track_url");
		this.ad_id = JsonUtils.getString(dataObj, "ad_id");
	}
}
