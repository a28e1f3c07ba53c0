/*
 * Serializable holder for share text, link, title and two picture URLs parsed from JSON. Every
 * field starts as an empty string, and a null object returns before any field changes. After the
 * fields are read, each picture URL is passed to ImageLoader with its own listener.
 */
package cn.soltetro.bean;

import cn.soltetro.utils.JsonUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;

import org.json.JSONObject;

public class ShareInfoData implements Serializable {
	public String share_content = "";
	public String share_url = "";
	public String share_pic = "";
	public String share_title = "";
	public String share_pic_big = "";

	public void parse(JSONObject json) {
		if (json == null) {
			return;
		}

		share_content = JsonUtils.getString(json, "share_content");
		share_url = JsonUtils.getString(json, "share_url");
		share_title = JsonUtils.getString(json, "share_title");
		share_pic = JsonUtils.getString(json, "share_pic");
		share_pic_big = JsonUtils.getString(json, "share_pic_big");
			ImageLoader.getInstance().loadImage(
					share_pic, new ShareInfoPicListener(this));
			ImageLoader.getInstance().loadImage(
					share_pic_big, new ShareInfoBigPicListener(this));

	}

}
