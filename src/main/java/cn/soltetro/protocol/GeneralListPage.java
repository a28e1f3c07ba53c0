/*
 * Requests the category list and turns each JSON element of the response into a typed list item.
 * parserJson reads the response array and hands every element to the static dispatcher
 * parserGeneralListPageData. That dispatcher picks a data class from the element's type code, and
 * parserJson collects only the non-null results into a new list, which setData then stores in
 * mData. The message codes, action name "getCategory" and cache flag tell the base page how to
 * report results and that a cache file applies.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.protocol.music.SongData;
import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import com.kobais.common.Tool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralListPage extends BaseProtocolPage{
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 250;
	public static final int MSG_WHAT_FAIL = 251;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 252;
	public ArrayList<GeneralBaseData> mData;

	public GeneralListPage(String aUrl, String aReqData, Handler outHandler, BaseAppCmpatActivity activity, boolean isRequestAtOnce) {
		super(aUrl, aReqData, outHandler, activity, isRequestAtOnce);
		// mData has no field initializer, so a list assigned while the superclass constructor ran
		// is kept; otherwise an empty list is made so readers never see null.
		if (mData == null){
			mData = new ArrayList<GeneralBaseData> ();
		}
	}
	
	/**
	 * When showAll is false the input list comes back unchanged. When true, a new list keeps only
	 * RadioData items whose enable flag is set and drops every other type, e.g. [enabled radio,
	 * disabled radio, album] becomes [enabled radio].
	 */
	public static ArrayList<GeneralBaseData> getRadioListByShowAll(ArrayList<GeneralBaseData> datas, boolean showAll){
		if(!showAll){
			return datas;
		}
		ArrayList<GeneralBaseData> shows = new ArrayList<GeneralBaseData>();
		for (int i = 0; i < datas.size(); i++) {
			GeneralBaseData item = datas.get(i);
			if(item instanceof RadioData && ((RadioData) item).enable){
				shows.add(datas.get(i));
			}
		}
		return shows;
	}
	
	/**
	 * Appends the parsed item and returns true, or returns false and leaves the list untouched
	 * when the element is null or its type code has no mapping.
	 */
	public static boolean parserGeneralListPageData(JSONObject object, ArrayList<GeneralBaseData> mData) {
		GeneralBaseData item = parserGeneralListPageData(object);
		if (item != null) {
			mData.add(item);
		} else {
			return false;
		}
		
		return true;
	}

	@Override
	public String getExtParam(Object reqData) {
		// The value is concatenated as text, so a request value of 3 gives "pad=3" and a null
		// value gives "pad=null".
		return "pad=" + reqData;
	}

	@Override
	public Object parserJson(byte[] byteData) {
		JSONArray jsonarray = getJsonArray(byteData);
		if (jsonarray == null) {
			return null;
		}

		//解析数据
		ArrayList<GeneralBaseData> mData = new ArrayList<GeneralBaseData>();
		// The local list shadows the field; the field changes only in setData.
		JSONObject object;
		for (int i = 0; i < jsonarray.length(); i++) {
			object = JsonUtils.getJSONObjectAt(jsonarray, i);
			
			// The boolean result is ignored, so elements with type 8, an unmapped type or a null
			// object are simply skipped and the result can be shorter than the array.
			parserGeneralListPageData(object, mData);
			
		}
		
		return mData;
	}

	@Override
	void setData(Object object) {
		mData = (ArrayList<GeneralBaseData>) object;
		// Logs how many items the parsed list holds.
		Tool.getLogger().log("mData.size(): " + mData.size());
	}
	
	public static GeneralBaseData parserGeneralListPageData(JSONObject object){
		if (object == null){
			return null;
		}
		GeneralBaseData item =null;
		int type = GeneralBaseData.getType(object);
		
		// Each mapped type code creates its data class and lets it parse itself; a code with no
		// case, or a case that assigns nothing, leaves item null.
		switch(type){
		case 2:
			RadioData rado = new RadioData();
			item = rado;
			rado.parse(object);
			break;
		case 3:
			ProgramData pro = new ProgramData();
			item = pro;
			pro.parse(object);
			break;
		case 4:
			DjData dj = new DjData();
			item = dj;
			dj.parse(object);
			break;
		case 5:
			AodData aod = new AodData();
			item = aod;
			aod.parse(object);
			break;
		case 6:
			AlbumData album = new AlbumData();
			item = album;
			album.parse(object);
			break;
		case 7:
			ChaptersData chapter = new ChaptersData();
			chapter.parse(object);
			// The type is set after parse, so the item carries 7 whatever parse stored.
			chapter.type = type;
			item = chapter;
			break;
		// Type 8 creates nothing, so the dispatcher returns null for it.
		case 8:
			
			break;
		case 20: //推荐
			CategoryRecommend recommend = new CategoryRecommend();
			item = recommend;
			recommend.parse(object);
		    break;
		case 21: //明星
			CategoryStarDJ starDJ = new CategoryStarDJ();
			item = starDJ;
			starDJ.parse(object);
		    break;
		case 22: //专题
			CategorySpecial special = new CategorySpecial();
			item = special;
			special.parse(object);
		    break;
		case 23: //节目单
			CategorySchedule schedule = new CategorySchedule();
			item = schedule;
			schedule.parse(object);
		    break;
		case 26: //电台的每个分类
			item = new CategoryData();
			item.parse(object);
			// Forced to 26 after parse, overriding any value parse read.
			item.type = 26;
		    break;
		case 1:
		case 31: 
		case 32: //新的分类列表
			// Codes 1, 31 and 32 share one branch: a show type of 0 gives the plain CategoryData,
			// any other show type gives NewCategoryData.
			if(GeneralBaseData.getShowType(object) == 0){
				item = new CategoryData();
				item.parse(object);
			}
			else{
				item = new NewCategoryData();
				item.parse(object);
			}
		    break;
		case 37: //社区的列表
			CategoryCommunity community1 = new CategoryCommunity();
			item = community1;
			community1.parse(object);
			break;
		case 56: //图片
			PicData pic = new PicData();
			item = pic;
			pic.parse(object);
			break;			
		case 57: //文字
			WordData word = new WordData();
			item = word;
			word.parse(object);
			break;
		case 115: //歌曲
			SongData song = new SongData();
			item = song;
			song.parse(object);
			break;
		}		

		return item;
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
        return "getCategory";
    }

	@Override
	public boolean supportCacheFile() {
		return true;
	}
}
