/*
 * Requests the language list under the action name "CNGetLanguageList" with an empty extra
 * parameter. parserJson turns each element of the response array into a CNGetLanguageListPageData.
 * When the list is non-empty and an activity was given, it also syncs the stored LanguageSettings
 * with that list. setData replaces datas with its argument. The codes 10010 to 10012 identify
 * success, failure and unchanged data, and caching is enabled.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.language.LanguageSettings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CNGetLanguageListPage extends BaseProtocolPage{
	public static final int MSG_WHAT_OK = 10010;
	public static final int MSG_WHAT_FAIL = 10011;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 10012;
	public ArrayList<CNGetLanguageListPageData> datas;

	private static final long serialVersionUID = 1L;
	/**
	 * Used only as the context for reading and writing LanguageSettings; if it is null, parserJson
	 * skips the settings sync.
	 */
	private AppCompatActivity activity;
	public CNGetLanguageListPage(Handler _messageHandler, AppCompatActivity activity) {
		super(null, null, _messageHandler, null);
		this.activity = activity;
		// Ensures datas is an empty list rather than null until setData replaces it.
		if (datas == null) {
			datas = new ArrayList<CNGetLanguageListPageData>();
		}
	}

	@Override
	public String getActionName() {
		
		return "CNGetLanguageList";
	}

	@Override
	public String getExtParam(Object _obj) {		
		return "";
	}

	@Override
	public Object parserJson(byte[] buffer) {
		JSONArray jsonArray = getJsonArray(buffer);
		// A null array yields a null result and skips the settings sync entirely.
		if (jsonArray == null) {
			return null;
		}
		ArrayList<CNGetLanguageListPageData> tmp = new ArrayList<CNGetLanguageListPageData>();		

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject rootObj = JsonUtils.getJSONObjectAt(jsonArray, i);
			CNGetLanguageListPageData findPar = new CNGetLanguageListPageData();
			findPar.parse(rootObj);
			tmp.add(findPar);
		}
		//做一些包括切换默认语种的事
		if( tmp.size() !=0 && activity!= null ){
			// These three stored values are dereferenced with equals below, so each must be
			// non-null.
			String language=LanguageSettings.getLanguageId(activity);
			String edition_id=LanguageSettings.getEditionId(activity);
			String tid=LanguageSettings.getTid(activity);
			for (int i = 0; i < tmp.size(); i++) {
				CNGetLanguageListPageData data=tmp.get(i);
				// An entry with lan_id "2" has its edition id, name, tid and id copied into the
				// Chinese-specific settings. Because the loop can stop early at the break, such an
				// entry listed after a changed current-language entry is not reached.
				if( "2".equals(data.getLan_id())){//判断是否是中文
					LanguageSettings.setEditionIdChinese(activity, data.getEdition_id());
					LanguageSettings.setLanguageChinese(activity,data.getLan_name());
					LanguageSettings.setTidChinese(activity,data.getTid());
					LanguageSettings.setLanguageIdChinese(activity,data.getLan_id());
				}
				// For the entry matching the stored language id, edition id and tid are rewritten
				// only when either differs. For example, stored edition "a" and tid "t" against
				// entry "b" and "t" rewrites both and ends the loop.
				if( language.equals(data.getLan_id())){//判断是否正在使用（跟协议的数据对比）
					if( !edition_id.equals(data.getEdition_id()) || !tid.equals(data.getTid())){
						LanguageSettings.setEditionId(activity, data.getEdition_id());
						LanguageSettings.setTid(activity,data.getTid());
						break;
					}
				}

			}

		}
		// The parsed list is returned whether or not the sync ran.
		return tmp;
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

	@SuppressWarnings("unchecked")
	@Override
	void setData(Object _obj) {
		// An unchecked cast, so _obj must be an ArrayList of CNGetLanguageListPageData or later
		// reads of datas fail.
		datas = (ArrayList<CNGetLanguageListPageData>) _obj;
	}

	@Override
	public boolean supportCacheFile() {
		return true;
	}
	
}
