/*
 * Loads the main-screen tab texts and answers lookups by tab index. parserJson builds one
 * MainTabTextData per array element, setData stores the list in mList, and getTabText reads from
 * it. When the list is missing or too short, getTabText falls back to built-in texts.
 * supportCacheFile returns true.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 获取主界面tab显示的文本
 */
public class MainTabTextProtocol extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	
	public MainTabTextProtocol() {
		// Every base argument is null, so no handler or activity is attached to this page.
		super(null, null, null, null, true);
	}
	
	/**
	 * 获取默认的tab文本
	 */
	private String getDefaultTabText(int index) {
		// Indexes 0 to 4 get fixed built-in texts, and any other index keeps this form; e.g. index
		// 7 gives "tab_7".
		String text = "tab_" + index;
		
		switch (index) {
		case 0:
			text = "\u63a8\u8350";
			break;
			
		case 1:
			text = "\u76f4\u64ad";
			break;
			
		case 2:
			text = "\u5206\u7c7b";
			break;
			
		case 3:
			text = "\u4e13\u9898";
			break;
			
		case 4:
			text = "\u6392\u884c\u699c";
			break;
		}
		
		return text;
	}
	
	/**
	 * 获取tab文本，index为在tab中的序号
	 */
	public String getTabText(int index) {
		// Falls back when the list is null or has no entry at this index; e.g. with 3 entries,
		// index 3 uses the default text. The index must not be negative, because it passes this
		// check and get then throws.
		if (mList != null && mList.size() > index) {
			return mList.get(index).type_name;
		}
		
		return getDefaultTabText(index);
	}
	
	@Override
	public Object parserJson(byte[] respons) {
		JSONArray mJSONArray = getJsonArray(respons);
		if (mJSONArray == null) {
			return null;
		}
		
		ArrayList<MainTabTextData> temp = new ArrayList<MainTabTextData>();
		// Each element adds exactly one entry, so list positions match the tab indexes used by
		// getTabText.
		for(int i = 0; i < mJSONArray.length(); i++) {
			MainTabTextData obj = new MainTabTextData();
			obj.parseJson(JsonUtils.getJSONObjectAt(mJSONArray, i));
			temp.add(obj);
		}
		
		return temp;
	}

	public ArrayList<MainTabTextData> mList;
	public int updateFlag;
	
	@Override
	void setData(Object data) {
		mList = (ArrayList<MainTabTextData>) data;
	}

	@Override
	public String getExtParam(Object data) {
		String param = "";
		
		return param;
	}

	@Override
	public String getActionName() {
		return "getDiscoveryTypes";
	}

	/**
	 * The getMsgWhat methods below return these codes for success, failure and unchanged data.
	 */
	public static final int MSG_WHAT_OK = 2460;
	public static final int MSG_WHAT_FAIL = 2461;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 2462;
	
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
	public boolean supportCacheFile() {
		return true;
	}
}
