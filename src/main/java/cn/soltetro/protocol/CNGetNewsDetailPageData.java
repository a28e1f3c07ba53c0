/*
 * Holds one news article's detail record. parse fills the public string fields from a JSON object
 * and tags the record with type 49. getKey gives no key.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

public class CNGetNewsDetailPageData extends GeneralBaseData{
	
	private static final long serialVersionUID = 1L;

    public String position; //推荐位
    public String title; //标题
    public String this_time; //发布日期
    public String news_type; //新闻类型
    public String content;  //正文
    public String title_pic; //标题图片
    public String selected_name; //专题名称
    public String selected_id; //专题id
    
    @Override
	public String getKey() {
		return null;
	}
	
    @Override
    public void parse(JSONObject jSONObject){  
        super.parse(jSONObject);
        // For a null object only the base parse runs, so type and the fields keep their earlier
        // values. type is assigned after super.parse, so the record ends with 49 whatever the base
        // parse set.
        if(null != jSONObject){
        	this.type = 49;  
        	this.position = JsonUtils.getString(jSONObject,"position");
        	this.title = JsonUtils.getString(jSONObject,"title");
        	this.this_time = JsonUtils.getString(jSONObject,"this_time");
        	this.news_type = JsonUtils.getString(jSONObject,"news_type");
        	this.content = JsonUtils.getString(jSONObject,"content");
        	this.title_pic = JsonUtils.getString(jSONObject,"title_pic");
        	this.selected_name = JsonUtils.getString(jSONObject,"selected_name");
        	this.selected_id = JsonUtils.getString(jSONObject,"selected_id");
	    }
    }
}
