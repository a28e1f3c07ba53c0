/*
 * Holds one news item nested inside a topic's news list, read from JSON in parse with type 51.
 * getFragmentType maps its news_type to a tag name.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

public class CNGetSelectedNewsListItemPageData extends GeneralBaseData{
	
	private static final long serialVersionUID = 1L;

    public String position; //推荐位
    public String title; //标题
    public String selected_id; //专题id
    public String is_top; //置顶
    public String this_time; //发布日期
    public String selected_name; //专题名称
    public String RN; //候选序号
    public String news_type;//新闻类型
    public String title_pic; //标题图片
    
    public String getFragmentType(){
    	String type = "";
    	// video gives TAG_NEWS_VIDEO, pic gives TAG_NEWS_TEXT_IMAGE, and topic or anything else
    	// gives empty text. news_type must be non-null, since equals is called on it.
    	if (news_type.equals("video")){
    		type = "TAG_NEWS_VIDEO";
    	} else if(news_type.equals("pic")){
    		type = "TAG_NEWS_TEXT_IMAGE";
    	} else if(news_type.equals("topic")){
    		
    	}
    	return type;
    }

	@Override
	public String getKey() {
		return null;
	}
	
    @Override
    public void parse(JSONObject jSONObject){  
        super.parse(jSONObject);
        if(null != jSONObject){
        	// Assigned after super.parse, so 51 is the type this item ends with. For a null object
        	// only the base parse runs.
        	this.type =  51;  
        	this.position = JsonUtils.getString(jSONObject,"position");
        	this.title = JsonUtils.getString(jSONObject,"title");
        	this.selected_id = JsonUtils.getString(jSONObject,"selected_id");
        	this.is_top = JsonUtils.getString(jSONObject,"is_top");
        	this.this_time = JsonUtils.getString(jSONObject,"this_time");
        	this.selected_name = JsonUtils.getString(jSONObject,"selected_name");
        	this.RN = JsonUtils.getString(jSONObject,"RN");
        	this.news_type = JsonUtils.getString(jSONObject,"news_type");
        	this.title_pic = JsonUtils.getString(jSONObject,"title_pic");
	     }
    }
}
