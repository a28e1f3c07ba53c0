/*
 * Holds one tag entry, parsed from a JSON object into its text and name after the base fields.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

public class GetTagsData extends GeneralBaseData
{

	private static final long serialVersionUID = 1L;
	
	public String text;//"动漫",           //接口用的值
    public String name;//"动漫",               //显示用的值

	/**
	 * Null input returns before the base parse, so no field is touched.
	 */
	@Override
	public void parse(JSONObject json)
	{
		if(json == null)
		{
			return;
		}
		super.parse(json);
		 text = JsonUtils.getString(json, "text");
		 name = JsonUtils.getString(json, "name");
	}
	
	@Override
    public String getKey()
    {
        return null;
    }

}
