/*
 * Fetches share link data with the getLinkShare action. The request parameters come from an
 * UpGetShareLinkData's upload string. The first record of the reply becomes a GetShareBean kept in
 * bean. The page reports no cache file support.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.bean.GetShareBean;
import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetLinkShareProtocol extends BaseProtocolPage {
    private static final long serialVersionUID = 1L;
    public static final int MSG_WHAT_OK = 460;
    public static final int MSG_WHAT_FAIL = 461;
    public static final int MSG_WHAT_DATA_NOT_CHANGE = 462;
    public GetShareBean bean = null;

    @Override
    public boolean supportCacheFile() {
        return false;
    }

    public GetLinkShareProtocol(UpGetShareLinkData data, Handler mHandler, BaseAppCmpatActivity context) {
        super(null, data, mHandler, context);
    }

    
	/**
	 * The argument must be an UpGetShareLinkData or null, and null yields an empty parameter
	 * string.
	 */
	@Override
	public String getExtParam(Object api) {
		String param = "";
        UpGetShareLinkData data = (UpGetShareLinkData) api;
        if (data != null) {
        	param = data.getUploadString();
        }
        return param;
    }

	/**
	 * Reads only the first element. A bean is built and parsed first, then dropped when that
	 * element has no keys. So an empty object and an empty array both give null.
	 */
	@Override
    public Object parserJson(byte[] data) {
		JSONArray array = getJsonArray(data);
        if (array == null) {
            return null;
        }
        if(array.length() > 0) {
            JSONObject json = JsonUtils.getJSONObjectAt(array, 0);
            GetShareBean newData = new GetShareBean();
            newData.parse(json);
            if(json.length() == 0) {
            	return null;
            }
           
            return newData;
        }
        return null;
    }

    /**
     * A null result leaves the previous bean in place instead of clearing it.
     */
    @Override
    void setData(Object data)
    {
        if(data != null)
        {
            bean = (GetShareBean)data;
        }
    }

    @Override
    public String getActionName()
    {
        return "getLinkShare";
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
