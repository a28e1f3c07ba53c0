/*
 * Holds one activity entry. After the inherited parse it reads title, banner, start time, id and
 * link from the JSON object, and getKey returns null, so it supplies no key.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

public class GetActivityListData extends GeneralBaseData{
	public String tit;  //tit： 活动标题         
	public String ban;
	public int sta;  //sta:活动开始时间     
	public int id; //id: 活动id        
	public String url; //url:参与的链接

	@Override
	public String getKey() {
		return null;
	}
	
	@Override
	public void parse(JSONObject object) {
		super.parse(object);
		tit = JsonUtils.getString(object, "tit");
		ban = JsonUtils.getString(object, "ban");
		sta = JsonUtils.getInt(object, "sta");
		id = JsonUtils.getInt(object, "id");
		url = JsonUtils.getString(object, "url");
	}
}
