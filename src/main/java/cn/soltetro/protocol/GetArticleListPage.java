/*
 * Fetches a list of image-and-text articles with the action "getArticeImgTextList" and parses each
 * response element into GetArticleDetailsPageData. The query comes from the UpArticleListData
 * given to the constructor, whose upload string is sent. refresh(aid) is a second path: it builds
 * an "aid" parameter and passes it to the base refresh. Its message codes equal
 * GetArticleDetailsPage's, and the cache file is off.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetArticleListPage extends BaseProtocolPage{

	private static final long serialVersionUID = 1L;

	public static final int MSG_WHAT_OK = 10050;
	public static final int MSG_WHAT_FAIL = 10051;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 10052;
	
	public ArrayList<GetArticleDetailsPageData> datas;
	
	public GetArticleListPage(Handler outHandler, UpArticleListData aReqData) {
		super(null, aReqData, outHandler, null);
		
		if (datas == null){
			datas = new ArrayList<GetArticleDetailsPageData> ();
		}
	}

	@Override
	public String getExtParam(Object reqData) {
		// Null, or any object other than UpArticleListData, sends no parameters.
		if (reqData == null){
			return "";
		}
		if (reqData instanceof UpArticleListData){
			UpArticleListData up = (UpArticleListData) reqData;
			if (up != null){
				return up.getUploadString();
			}
		}
		return "";
	}

	@Override
	public Object parserJson(byte[] byteData) {
		JSONArray jsonarray = getJsonArray(byteData);
		if(jsonarray == null){
			return null;
		}
		
		// The local list shadows the field; the field changes only in setData.
		ArrayList<GetArticleDetailsPageData> datas = new ArrayList<GetArticleDetailsPageData>(); 
		
		JSONObject json = null;
		for (int i = 0; i < jsonarray.length(); i++) {
			json = JsonUtils.getJSONObjectAt(jsonarray, i);
			GetArticleDetailsPageData data_line = new GetArticleDetailsPageData();
			data_line.parse(json);
			datas.add(data_line);
		}
		
		return datas;
	}
	
	public void refresh(String aid) {
		StringBuffer sbBuf = new StringBuffer();
				
		CommUtils.addParam(sbBuf, "aid", aid);
		
        super.refresh(sbBuf.toString());
    }
	
	@Override
	void setData(Object object) {
		// A null result keeps the previous list, and the second check makes sure datas is never
		// left null.
		if (object != null) {
			datas = (ArrayList<GetArticleDetailsPageData>) object;
		}
		if (datas == null) {
			datas = new ArrayList<GetArticleDetailsPageData>();
		}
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
		return "getArticeImgTextList";
	}

	@Override
	public boolean supportCacheFile() {
		return false;
	}

}
