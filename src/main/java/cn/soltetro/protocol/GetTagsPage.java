/*
 * Loads a tag group with the getTags action, sending the upload string of an UpGetTagsData. The
 * reply should hold a single group object. Its header fields are kept on the page and its values
 * array becomes the tag list in mData, with nameless tags dropped. The page reports cache file
 * support.
 */
package cn.soltetro.protocol;

import android.os.Handler;
import android.text.TextUtils;

import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTagsPage extends BaseProtocolPage
{
	private static final long serialVersionUID = 1L;
	public ArrayList<GetTagsData> mData;
	private String record_type;//  "tags"                  //记录类型
    private String type_id;//"2",                       //类型ID
    public String type_name;//"推荐兴趣"
	public static final int MSG_WHAT_OK = 1200;
	public static final int MSG_WHAT_FAIL = 1201;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 1202;

	@Override
	public boolean supportCacheFile()
	{
		return true;
	}

	/**
	 * mData is set only when still null, keeping any list assigned during the superclass
	 * constructor.
	 */
	public GetTagsPage(String apiName, UpGetTagsData upData, Handler handler, BaseAppCmpatActivity context, boolean showLoading)
	{
		super(apiName, upData, handler, context, showLoading);
		if (mData == null)
		{
			mData = new ArrayList<GetTagsData>();
		}
	}

	/**
	 * Anything other than an UpGetTagsData, null included, yields an empty parameter string.
	 */
	@Override
	public String getExtParam(Object api)
	{
		String param = "";
		if (api != null && api instanceof UpGetTagsData)
		{
			param = ((UpGetTagsData) api).getUploadString();
		}
		return param;
	}

	/**
	 * Null is returned unless the array holds exactly one element and that element has a values
	 * array, so a reply with two groups also gives null. Example: values named A, empty and B give
	 * a list of A and B.
	 */
	@Override
	public Object parserJson(byte[] data)
	{
		JSONArray array = getJsonArray(data);
		if (array == null)
		{
			return null;
		}
		ArrayList<GetTagsData> newData = null;
		if(array.length() == 1)
		{
			JSONObject json = JsonUtils.getJSONObjectAt(array, 0);
			record_type = JsonUtils.getString(json, "record_type"); // "tags", //记录类型
			type_id = JsonUtils.getString(json, "type_id");                       // "2", //类型ID
			type_name = JsonUtils.getString(json, "type_name");//"推荐兴趣"
			JSONArray data_params = JsonUtils.getJSONArray(json, "values");
			if(data_params != null)
			{
				newData = new ArrayList<GetTagsData>();
				for(int i = 0; i < data_params.length(); i++)
				{
					JSONObject tagjson = JsonUtils.getJSONObjectAt(data_params, i);
					GetTagsData newItem = new GetTagsData();
					newItem.parse(tagjson);
					if(!TextUtils.isEmpty(newItem.name))
					{
						newData.add(newItem);
					}
				}
			}

		}
		return newData;
	}

	@Override
	void setData(Object data)
	{
		mData = (ArrayList<GetTagsData>) data;
	}

	@Override
	public String getActionName()
	{
		return "getTags";
	}

	@Override
	public int getMsgWhatOk()
	{
		return MSG_WHAT_OK;
	}

	@Override
	public int getMsgWhatError()
	{
		return MSG_WHAT_FAIL;
	}

	@Override
	public int getMsgWhatDataNotChange()
	{
		return MSG_WHAT_DATA_NOT_CHANGE;
	}
}
