/*
 * Fetches the image-and-text detail of an article by its id and parses each element of the
 * response array into GetArticleDetailsPageData. Callers use refresh(aid), which builds the "aid"
 * parameter with CommUtils and hands the string to the base refresh. getExtParam turns the request
 * value into text, and setData stores the parsed list. Its message codes are the same numbers as
 * GetArticleListPage's.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetArticleDetailsPage extends BaseProtocolPage{

	private static final long serialVersionUID = 1L;

	public static final int MSG_WHAT_OK = 10050;
	public static final int MSG_WHAT_FAIL = 10051;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 10052;
	
	public ArrayList<GetArticleDetailsPageData> datas;
	
	public GetArticleDetailsPage(Handler outHandler) {
		super(null, null, outHandler, null);
		
		if (datas == null){
			datas = new ArrayList<GetArticleDetailsPageData> ();
		}
	}

	@Override
	public String getExtParam(Object reqData) {
		// Concatenation turns any value into text; null becomes "null".
		return "" + reqData;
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
		datas = (ArrayList<GetArticleDetailsPageData>) object;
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
		return "getArticeImgTextDetail";
	}

	@Override
	public boolean supportCacheFile() {
		return false;
	}

}
