/*
 * Holds one topic entry with its id, name and icon, read from JSON. parse leaves type untouched.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

/**
 *<h1> 专题列表</h1>
 */
public class CNGetSelectedListPageData extends GeneralBaseData{
	
	private static final long serialVersionUID = 1L;

    public String sid; //专题id
    public String name; //名称
    public String icon; //图片
    
	@Override
	public String getKey() {
		return null;
	}
	
    @Override
    public void parse(JSONObject jSONObject){  
        super.parse(jSONObject);
        if(null != jSONObject){
        	this.sid = JsonUtils.getString(jSONObject,"sid");
        	// Mirrors sid into the inherited id, so code working on the base type sees the topic
        	// id.
        	this.id = sid;
        	this.name = JsonUtils.getString(jSONObject,"name");
        	this.icon = JsonUtils.getString(jSONObject,"icon");
	     }
    }
}
