/*
 * Requests the album list of one channel with the action "getAlbumListByChannelID". Every element
 * of the response array becomes an AlbumData tagged with the "STYLE_ALBUM_3" style. The channel
 * goes into the query as "chi=" plus the request value, the base page stores the parsed list
 * through setData, and no cache file is used.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAlbumListByChannelIDPage extends BaseProtocolPage{
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 68310;
	public static final int MSG_WHAT_FAIL = 68311;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 68312;
	public ArrayList<GeneralBaseData> mData;

	public GetAlbumListByChannelIDPage(String aUrl, String aReqData, Handler outHandler, BaseAppCmpatActivity activity) {
		super(aUrl, aReqData, outHandler, activity, true);
		if (mData == null){
			mData = new ArrayList<GeneralBaseData> ();
		}
	}

	@Override
	public String getExtParam(Object reqData) {
		// For a request value of 12 this yields "chi=12"; a null value yields "chi=null".
		return "chi=" + reqData;
	}

	@Override
	public Object parserJson(byte[] byteData) {
		
		JSONArray jsonarray = getJsonArray(byteData);
		if (jsonarray == null) {
			return null;
		}
		
		//解析数据
		ArrayList<GeneralBaseData> mData = new ArrayList<GeneralBaseData>();
		for (int i = 0; i < jsonarray.length(); i++) {
			AlbumData data = new AlbumData();
			// Added before parsing, so the list length equals the array length.
			mData.add(data);
			JSONObject object = JsonUtils.getJSONObjectAt(jsonarray, i);
			data.parse(object);
			// Every album gets the same style, set after parse regardless of its JSON.
			data.setStyleType("STYLE_ALBUM_3");
		}
		
		return mData;
	}

	@Override
	void setData(Object object) {
		mData = (ArrayList<GeneralBaseData>) object;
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
        return "getAlbumListByChannelID";
    }

	@Override
	public boolean supportCacheFile() {
		return false;
	}
}
