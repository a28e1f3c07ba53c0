/*
 * Holds one topic with its id, name and news items, tagged with type 50. parse turns the nested
 * newsList array into CNGetSelectedNewsListItemPageData objects.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CNGetSelectedNewsListPageData extends GeneralBaseData{
	
	private static final long serialVersionUID = 1L;

    public String selected_id; //专题id
    public String selected_name; //专题名称
    public ArrayList<CNGetSelectedNewsListItemPageData> newsList = new ArrayList<CNGetSelectedNewsListItemPageData>();
	
	@Override
	public String getKey() {
		return null;
	}

    @Override
    public void parse(JSONObject jSONObject){  
        super.parse(jSONObject);
        if(null != jSONObject){
        	this.type = 50;  
        	// Clears old items first, so parsing into the same object twice does not append
        	// duplicates.
        	newsList.clear();
        	this.selected_id = JsonUtils.getString(jSONObject,"selected_id");
        	// Copies selected_id into the inherited id.
        	this.id = selected_id;
        	this.selected_name = JsonUtils.getString(jSONObject,"selected_name");
        	JSONArray jSONArray = JsonUtils.getJSONArray(jSONObject, "newsList");
        	// A missing newsList array leaves the list empty rather than null. Each element is
        	// parsed in order.
        	if(jSONArray != null){
        		for(int i = 0; i < jSONArray.length(); i++){
        			CNGetSelectedNewsListItemPageData data = new CNGetSelectedNewsListItemPageData();
        			JSONObject json = JsonUtils.getJSONObjectAt(jSONArray, i);
        			data.parse(json);
        			newsList.add(data);
        		}
        	}
	    }
    }
}
