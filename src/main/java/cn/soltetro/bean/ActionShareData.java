/*
 * Holds a share action parsed from JSON and turns it into the SharedData used for sharing, always
 * with isPlay false. Parsing also starts an ImageLoader request for the logo URL.
 */
package cn.soltetro.bean;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.thirdparty.SharedData;
import cn.soltetro.utils.JsonUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class ActionShareData extends GeneralBaseData {
	public int action_share_type = 0;
	public String logo = "";
	public String title = "";
	public String subtitle = "";
	public String shareurl = "";

	public SharedData convert2SharedData() {
		SharedData data = new SharedData();
		data.title = title;
		data.subTitle = subtitle;
		data.image_url = logo;
		data.share_url = shareurl;
		data.isPlay = false;
		return data;
	}

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		// The JSON key "type" fills action_share_type.
		action_share_type = JsonUtils.getInt(json, "type");
		logo = JsonUtils.getString(json, "logo");
		// The fetch starts before title, subtitle and shareurl are parsed, and the listener keeps
		// a reference to this object.
		ImageLoader.getInstance().loadImage(logo, new ActionShareImageListener(this));
		title = JsonUtils.getString(json, "title");
		subtitle = JsonUtils.getString(json, "subtitle");
		shareurl = JsonUtils.getString(json, "shareurl");
	}

	@Override
	public String getKey() {
		return null;
	}

}
