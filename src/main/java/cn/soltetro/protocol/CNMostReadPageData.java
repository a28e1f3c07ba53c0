/*
 * Holds one entry of a most-read news list, read from JSON in parse with type 53. It includes
 * language, comment permission, view time and read count, and maps news_type to a tag name or a
 * video flag.
 */
package cn.soltetro.protocol;

import android.text.TextUtils;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

public class CNMostReadPageData extends GeneralBaseData{
	
	private static final long serialVersionUID = 1L;

    public String position; //推荐位
    public String title; //标题
    public String selected_id; //专题id
    public String is_top; //置顶
    public String lan_id; //语言ID
    public String title_pic; //标题图片
    public String lan_name; //语言名称
    public String selected_name; //专题名称
    public String is_comment; //是否允许评论
    public String review_time; //浏览时间
    public String read_count; //阅读数
    public String news_type; //新闻类型
    
    public String getFragmentType(){
    	String type = "";
    	// video gives TAG_NEWS_VIDEO, pic gives TAG_NEWS_TEXT_IMAGE, and topic or any other value
    	// gives empty text. A null news_type throws NullPointerException here, because equals is
    	// called on it.
    	if (news_type.equals("video")){
    		type = "TAG_NEWS_VIDEO";
    	} else if(news_type.equals("pic")){
    		type = "TAG_NEWS_TEXT_IMAGE";
    	} else if(news_type.equals("topic")){
    	}
    	return type;
    }
    
    public boolean isVideo(){
    	// TextUtils.equals accepts null, so an unset news_type returns false instead of throwing.
    	return TextUtils.equals(news_type, "video");
    }

	@Override
	public String getKey() {
		return null;
	}
	
    @Override
    public void parse(JSONObject jSONObject){  
        super.parse(jSONObject);
        if(null != jSONObject){
        	this.type = 53;  
			this.position = JsonUtils.getString(jSONObject, "position");
			this.title = JsonUtils.getString(jSONObject, "title");
			this.selected_id = JsonUtils.getString(jSONObject, "selected_id");
			this.is_top = JsonUtils.getString(jSONObject, "is_top");
			this.lan_id = JsonUtils.getString(jSONObject, "lan_id");
			this.lan_name = JsonUtils.getString(jSONObject, "lan_name");
			this.title_pic = JsonUtils.getString(jSONObject, "title_pic");
			this.is_comment = JsonUtils.getString(jSONObject, "is_comment");
			this.review_time = JsonUtils.getString(jSONObject, "review_time");
			this.selected_name = JsonUtils.getString(jSONObject,
					"selected_name");
			// Counts and flags such as read_count and is_comment stay as the raw JSON strings; no
			// number parsing happens here.
			this.read_count = JsonUtils.getString(jSONObject, "read_count");
			this.news_type = JsonUtils.getString(jSONObject, "news_type");
	    }
    }
}
