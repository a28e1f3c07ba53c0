/*
 * Holds one invite-prize activity entry read from JSON: page and share URLs, status, icon URL,
 * login status and title. parse reads the base fields first, starts an icon load through the
 * shared ImageLoader, and then copies each value by its JSON key.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class InvitePrizeUrlData extends GeneralBaseData {

	public String url_invite_prize = "";
	
	public String url_invite_prize_share = "";

	public int status = 0;

	public String url_icon = "";

	public int loginStatus = 1;

	public String title;

	@Override
	public void parse(JSONObject dataObj) {
		super.parse(dataObj);

		// With a null object, every field keeps its default: empty strings, status 0, loginStatus
		// 1 and a null title.
		if (dataObj != null) {

			ImageLoader.getInstance().loadImage(this.url_icon, new InvitePrizeImageLoadingListener(this));

			this.url_invite_prize = JsonUtils.getString(dataObj, "activity_url");
			this.url_invite_prize_share = JsonUtils.getString(dataObj, "activity_share_url");
			this.status = JsonUtils.getInt(dataObj, "status");
			this.url_icon = JsonUtils.getString(dataObj, "icon1");
			this.loginStatus = JsonUtils.getInt(dataObj, "loginStatus");
			this.title = JsonUtils.getString(dataObj, "title");
		}
	}

	@Override
	public String getKey() {
		// This data has no key, so it returns null.
		return null;
	}
}
