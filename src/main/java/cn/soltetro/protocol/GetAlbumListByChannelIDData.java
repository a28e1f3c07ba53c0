/*
 * Holds only an image address read from the "logo" key. parse does not call the inherited parse,
 * so no inherited field is filled.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

public class GetAlbumListByChannelIDData extends GeneralBaseData{
	public static final long serialVersionUID = 1L;
	/**
	 * Starts as "" so a null object in parse leaves an empty string rather than null.
	 */
	public String logo = "";        //logo: 图片地址   		

	@Override
	public String getKey() {
		return null;
	}
	
	@Override
	public void parse(JSONObject object) {
		if (object == null) {
			return;
		}
		logo = JsonUtils.getString(object, "logo");
	}
}
