/*
 * Requests invite prize data under the action recommendUserInfo and keeps the first record of the
 * reply as an InvitePrizeUrlData. It reports no cache file support and always sends the same fixed
 * extra parameter. Its ok, error and unchanged message codes are 460, 461 and 462.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetInvitePrizeUrlPage extends BaseProtocolPage
{
	private static final long serialVersionUID = 1L;
	public InvitePrizeUrlData mData = null;
	public static final int MSG_WHAT_OK = 460;
    public static final int MSG_WHAT_FAIL = 461;
    public static final int MSG_WHAT_DATA_NOT_CHANGE = 462;

    @Override
    public boolean supportCacheFile()
    {
        return false;
    }

    public GetInvitePrizeUrlPage()
    {
        super(null, null, null, null);
    }

    /**
     * Only the first array element is read and any further ones are ignored. mData is set here as
     * well as returned. Null comes back when the array is missing or empty.
     */
    @Override
    public Object parserJson(byte[] data)
    {
        JSONArray array = getJsonArray(data);
        if (array == null)
        {
            return null;
        }
        InvitePrizeUrlData newData = null;
        if (array.length() > 0)
        {
            JSONObject json = JsonUtils.getJSONObjectAt(array, 0);
            newData = new InvitePrizeUrlData();
            newData.parse(json);
            mData = newData;
        }

        return newData;
    }

    @Override
    public String getActionName()
    {
        return "recommendUserInfo";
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
        mData = (InvitePrizeUrlData) data;
    }

    @Override
    public String getExtParam(Object api)
    {
        return "&tid=6";
    }

    @Override
    public int getMsgWhatDataNotChange()
    {
        return MSG_WHAT_DATA_NOT_CHANGE;
    }
    
    /**
     * Passes the given handler to the superclass, where the no-argument constructor passes null.
     */
    public GetInvitePrizeUrlPage(Handler mHandler)
    {
    	 super(null, null, mHandler, null);
    }
}
