/*
 * An entry that points to a next page. The constructor sets its type to 46. parse reads the base
 * fields plus "next_page", and getKey prefixes the id with "more_".
 */
package cn.soltetro.protocol;

import android.text.TextUtils;

import cn.soltetro.utils.JsonUtils;

import com.kobais.common.Tool;

import org.json.JSONObject;

public class MoreData extends GeneralBaseData {
	public MoreData() {
		type = 46;
	}
	
	private static final long serialVersionUID = 1L;

	public String next_page = "";

	private void printMe() {
		Tool.getLogger().log("printMe " + MoreData.class.getName());
		
		Tool.getLogger().log("printMe next_page: " + id);
	}

	@Override
	public void parse(JSONObject dataObj) {
		if(dataObj == null) {
			return;
		}
		
		super.parse(dataObj);
		this.next_page = JsonUtils.getString(dataObj, "next_page");
		
		// When the base parse leaves id null or empty, next_page is used as the id instead; e.g.
		// next_page "p2" gives the key "more_p2".
		if (TextUtils.isEmpty(id)) {
			this.id = next_page;
		}
	}

	@Override
	public String getKey() {
		return "more_" + id;
	}
}
