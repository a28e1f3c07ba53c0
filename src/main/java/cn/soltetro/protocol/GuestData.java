/*
 * Holds a guest's phone, name and sex read from a JSON object.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

public class GuestData extends GeneralBaseData
{

	private static final long serialVersionUID = 1L;
	public String phone = "";
    public String sex = "";

    @Override
    public void parse(JSONObject json)
    {
        // Null input skips the base parse too, so every field keeps its value. name is inherited
        // from the base class.
        if(json != null)
        {
        	super.parse(json);
            phone = JsonUtils.getString(json, "phone");
            name = JsonUtils.getString(json, "name");
            sex = JsonUtils.getString(json, "sex");
        }
    }
	@Override
    public String getKey()
    {
        return null;
    }
}
