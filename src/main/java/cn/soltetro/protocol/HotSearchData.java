/*
 * Collects hot search keywords from the keywords array of a JSON object into searchWords.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotSearchData implements Serializable
{

	private static final long serialVersionUID = 1L;

	public ArrayList<String> searchWords = new ArrayList<String>();//搜索词
	
    /**
     * Words are appended rather than replacing earlier ones, so parsing twice keeps both sets in
     * order. Null input adds nothing.
     */
    public void parse(JSONObject json)
    {
        if(json != null)
        {
        	JSONArray array = JsonUtils.getJSONArray(json, "keywords");
        	for(int i = 0; i < array.length(); i++)
        	{
        		String item = JsonUtils.getString(array, i);
        		searchWords.add(item);
        	}
        }
    }
}
