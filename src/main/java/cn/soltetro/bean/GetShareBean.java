/*
 * Parses a share title and subtitle over the general base fields and then requests the logo image
 * through ImageLoader. A null JSON object skips all of this.
 */
package cn.soltetro.bean;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.utils.JsonUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class GetShareBean extends GeneralBaseData {
	public String title;
	public String subtitle;

	@Override
	public void parse(JSONObject json) {
		if (json != null) {
			super.parse(json);
			title = JsonUtils.getString(json, "title");
			subtitle = JsonUtils.getString(json, "subtitle");
			// logo is never assigned in this class, so the URL requested is whatever the base
			// parse left in it.
			ImageLoader.getInstance().loadImage(
					logo, new GetShareImageListener(this));
			
		}
	}

	@Override
	public String getKey() {
		return null;
	}

}
