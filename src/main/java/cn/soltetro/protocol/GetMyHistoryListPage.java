/*
 * Loads a page of the user's points history with the getIntegralMyHistory action. Ordinary history
 * records from the reply are returned as a new list. An entry of type "more" is kept apart in
 * moreData. refresh clears moreData and builds the page number parameter before each request.
 */
package cn.soltetro.protocol;

import android.os.Handler;
import android.text.TextUtils;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMyHistoryListPage extends BaseProtocolPage
{

	private static final long serialVersionUID = 1L;
	public ArrayList<GetMyHistoryListData> mData = new ArrayList<GetMyHistoryListData>();

	public static final int MSG_WHAT_OK = 3923011;
	public static final int MSG_WHAT_FAIL = 3923111;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 3923211;
	
	public MoreData moreData;
	@Override
	public boolean supportCacheFile()
	{
		return false;
	}

	public GetMyHistoryListPage(Handler mHandler)
	{
		super("", null, mHandler, null);
	}

	/**
	 * An empty or missing array, or any exception while parsing, returns the current mData rather
	 * than null. When several entries have type "more", the last one wins.
	 */
	@Override
	public Object parserJson(byte[] data)
	{
		try
		{
			JSONArray array = getJsonArray(data);
			if (array == null || array.length() < 1)
			{
				return mData;
			}
			ArrayList<GetMyHistoryListData> newData = new ArrayList<GetMyHistoryListData>();
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject json = JsonUtils.getJSONObjectAt(array, i);
				if(TextUtils.equals("more" , JsonUtils.getString(json, "type")))
				{
					moreData = new MoreData();
					moreData.parse(json);
				}
				else
				{
					GetMyHistoryListData newItem = null;
					{
						newItem = new GetMyHistoryListData();
					}
					newItem.parse(json);
					newData.add(newItem);
				}
			}

			return newData;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return mData;
	}

	@Override
	public String getActionName()
	{
		return "getIntegralMyHistory";
	}

	/**
	 * Turns the argument into text by concatenation, so a null argument becomes "null".
	 */
	@Override
	public String getExtParam(Object obj)
	{
		return obj + "";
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
	void setData(Object data)
	{
		mData = (ArrayList<GetMyHistoryListData>) data;
	}

	@Override
	public int getMsgWhatDataNotChange()
	{
		return MSG_WHAT_DATA_NOT_CHANGE;
	}
	
	/**
	 * moreData is cleared first so a marker from the previous page does not survive a reply that
	 * has none.
	 */
	public void refresh(String pno)
	{
		moreData = null;
		StringBuffer buffer = new StringBuffer();
		CommUtils.addParam(buffer, "pno", pno);
		super.refresh(buffer.toString());
	}
}
