/*
 * A protocol page for the "getFriends" action at the given URL. It parses a JSON array response
 * into one FriendsPageData per element, in order. It supports a cache file and uses handler
 * message codes 680, 681 and 682.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import java.util.ArrayList;

import org.json.JSONArray;

public class GetFriendListPage extends BaseProtocolPage {
    private static final long serialVersionUID = 1L;
    public ArrayList<FriendsPageData> mData;

    public GetFriendListPage(String protocolUrl,
            String hotData, Handler handler, BaseAppCmpatActivity activity) {
        // The hotData string goes to the superclass as upload data, but getExtParam below ignores
        // its argument and always returns "". The final true is in the fragMode position, as in
        // GetCriListPage.
        super(protocolUrl, hotData, handler, activity,true);
        if(mData==null){
            mData = new ArrayList<FriendsPageData>();
        }
    }

    @Override
    void setData(Object data) {
        mData = (ArrayList<FriendsPageData>)data;
    }

    @Override
    public Object parserJson(byte[] jsonStr) {
        JSONArray rootArray = getJsonArray(jsonStr);
        if(rootArray==null){
            // A null array from getJsonArray yields null, not an empty list.
            return null;
        }
        ArrayList<FriendsPageData> friendsData = new ArrayList<FriendsPageData>();
        FriendsPageData itemData;
        for(int i =0 ;i<rootArray.length();i++){
            // As in GetCriListPage, each item is added before it is parsed, and every element
            // becomes one FriendsPageData.
            itemData = new FriendsPageData();
            friendsData.add(itemData);
            itemData.parse(JsonUtils.getJSONObjectAt(rootArray, i));
        }
        return friendsData;
        
    }

    @Override
    public int getMsgWhatOk() {
        return MSG_WHAT_OK;
    }

    public static final int MSG_WHAT_OK = 680;

    @Override
    public int getMsgWhatError() {
        return MSG_WHAT_FAIL;
    }

    public static final int MSG_WHAT_FAIL = 681;

    @Override
    public String getActionName() {
        return "getFriends";
    }

    @Override
    public boolean supportCacheFile() {
        return true;
    }

    @Override
    public String getExtParam(Object arg) {
        // The argument is ignored, so the request always carries an empty extra parameter.
        return "";
    }

	@Override
	public int getMsgWhatDataNotChange()
	{
		return MSG_WHAT_DATA_NOT_CHANGE;
	}
	
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 682;
}
