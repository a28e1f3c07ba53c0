/*
 * Loads chat room history with the action "getChatRoomLog" for the request described by an
 * UpChatHistoryData, whose upload string becomes the query. parserJson reads each array element
 * with the org.json API directly and builds one ChatHistoryListData per element. It returns that
 * list, which setData stores in mData. The cache file is off.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetChatHistoryPage extends BaseProtocolPage{

	private static final long serialVersionUID = 1L;

	public static final int MSG_WHAT_OK = 720;
	public static final int MSG_WHAT_FAIL = 721;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 722;
	
	public ArrayList<ChatHistoryListData> mData;
	
	public GetChatHistoryPage(String aUrl, UpChatHistoryData aReqData, Handler outHandler, BaseAppCmpatActivity activity) {
		super(aUrl, aReqData, outHandler, activity);
		
		if (mData == null){
		    mData = new ArrayList<ChatHistoryListData> ();
		}
	}

	@Override
	public String getExtParam(Object reqData) {
	    // The request value is expected to be an UpChatHistoryData or null; null sends no
	    // parameters.
	    UpChatHistoryData chatHistoryData = (UpChatHistoryData)reqData;
		if (chatHistoryData != null){
		    return chatHistoryData.getUploadString();
		}
		return "";
	}

	@Override
	public Object parserJson(byte[] byteData) {
		JSONArray jsonarray = getJsonArray(byteData);
		if(jsonarray == null){
			return null;
		}

		ArrayList<ChatHistoryListData> mData = new ArrayList<ChatHistoryListData>();
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject json = null;
		    // An element whose read throws JSONException is logged and skipped, and the loop goes
		    // on with the next index, so the list can be shorter than the array.
		    try {
		        json = (JSONObject)jsonarray.get(i);
			    ChatHistoryListData item = new ChatHistoryListData();
			    item.parse(json);
			    mData.add(item);
		    } catch (JSONException e) {
		        e.printStackTrace();
		    }
		}
		
		return mData;
	}
	
	@Override
	void setData(Object object) {
	    mData = (ArrayList<ChatHistoryListData>) object;
	}

	@Override
	public int getMsgWhatOk() {
		return MSG_WHAT_OK;
	}

	@Override
	public int getMsgWhatError() {
		return MSG_WHAT_FAIL;
	}

	@Override
	public int getMsgWhatDataNotChange() {
		return MSG_WHAT_DATA_NOT_CHANGE;
	}

	@Override
	public String getActionName() {
		return "getChatRoomLog";
	}

	@Override
	public boolean supportCacheFile() {
		return false;
	}
}
