/*
 * Holds one live-room comment read from JSON: the commenter's photo, name and id, the text, the
 * time, a type string and the room id.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

/**
 *<h1> 直播间评论</h1>
 */
public class CNLiveCommentPageData extends GeneralBaseData{
	
	private static final long serialVersionUID = 1L;

    public String dj_photo; // dj头像
    public String text;     // 评论内容
    public String dj_name;  // dj名字
    public String this_time;// 日期
    public String dj_id;
    /**
     * Declares its own String type field, which hides the inherited numeric type inside this
     * class. parse therefore stores the JSON type text here and sets no numeric tag.
     */
    public String type;
    public String live_id;  // 直播间ID
    
	@Override
	public String getKey() {
		return null;
	}
	
    @Override
    public void parse(JSONObject jSONObject){  
        super.parse(jSONObject);
        if(null != jSONObject){
        	this.dj_photo = JsonUtils.getString(jSONObject,"dj_photo");
        	this.text = JsonUtils.getString(jSONObject,"text");
        	this.dj_name = JsonUtils.getString(jSONObject,"dj_name");
        	this.this_time = JsonUtils.getString(jSONObject,"this_time");
        	this.dj_id = JsonUtils.getString(jSONObject,"dj_id");
        	this.type = JsonUtils.getString(jSONObject,"type");
        	this.live_id = JsonUtils.getString(jSONObject,"live_id");
	     }
    }
}
