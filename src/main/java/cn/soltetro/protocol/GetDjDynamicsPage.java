/*
 * A paged list of dynamics for one on-demand id, fetched with the "getDjDynamics" action. The last
 * element of the response array holds paging metadata and sets hasNext and nextPage. The other
 * elements are built as ChaptersData, ReplayData or PostData by their "type"; other types, and
 * posts that are not text, are dropped. It supports a cache file and uses message codes 12300,
 * 12301 and 12302.
 */
package cn.soltetro.protocol;

import android.os.Handler;
import android.text.TextUtils;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 点播id下的动态
 */
public class GetDjDynamicsPage extends BaseProtocolPage {
    private static final long serialVersionUID = 1L;

    public static final int MSG_WHAT_OK = 12300;
    public static final int MSG_WHAT_FAIL = 12301;
    public static final int MSG_WHAT_DATA_NOT_CHANGE = 12302;

    /**
     * The paging state begins as hasNext true and page "1", and each non-empty response updates
     * it. An empty array leaves it unchanged.
     */
    public boolean hasNext = true;
    public String nextPage = "1";
    public ArrayList<GeneralBaseData> mData;

    public GetDjDynamicsPage(UpGetDjDynamicsPageData data, Handler handler) {
        super(null, data, handler, null);
        if(mData==null){
            mData = new ArrayList<GeneralBaseData>();
        }
    }

    @Override
    void setData(Object data) {
        mData = (ArrayList<GeneralBaseData>)data;
    }

    @Override
    public Object parserJson(byte[] jsonStr) {
        JSONArray rootArray = getJsonArray(jsonStr);
        if(rootArray==null){
            return null;
        }
        ArrayList<GeneralBaseData> nData = new ArrayList<GeneralBaseData>();
        JSONObject rootObj;
        if(rootArray.length()>0){
            // The last element is read as metadata. hasNext is true when "size" equals "page_size"
            // as strings: "20" and "20" gives true, while "7" and "20" gives false. On true,
            // nextPage becomes page_number plus one, so "3" gives "4". A page_number that is not
            // an integer throws NumberFormatException.
            JSONObject messageObj = JsonUtils.getJSONObjectAt(rootArray, rootArray.length() - 1);
            hasNext = TextUtils.equals(JsonUtils.getString(messageObj, "size"),JsonUtils.getString(messageObj, "page_size"));
            if(hasNext){
                nextPage = ""+(Integer.valueOf(JsonUtils.getString(messageObj, "page_number"))+1);
            }
        }
        // The loop stops one element early to skip the metadata object. An empty or one-element
        // array adds nothing.
        for(int i = 0 ;i<rootArray.length() - 1; i++){
            rootObj = JsonUtils.getJSONObjectAt(rootArray, i);
            if(rootObj==null){
                continue;
            }
            GeneralBaseData data = null;
            String type = JsonUtils.getString(rootObj,"type");
            if(TextUtils.equals(type,"chapter")){
                data = new ChaptersData();
            }
            else if(TextUtils.equals(type,"reply")){
                data = new ReplayData();
            }
            else if(TextUtils.equals(type,"post")){
                data = new PostData();
            }
            // Elements whose type is not chapter, reply or post leave data null and are skipped.
            if(data!=null){
                data.parse(rootObj);
                // A post is fully parsed before it is dropped, because only PostData.isTextType
                // can tell that it is not a text post.
                if(data instanceof  PostData){ //图片类型的帖子不管
                    if(!(((PostData) data).isTextType())){
                        continue;
                    }
                }
                nData.add(data);
            }
        }
        return nData;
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
    public String getActionName() {
        return "getDjDynamics";
    }

    @Override
    public boolean supportCacheFile() {
        return true;
    }

    @Override
    public int getMsgWhatDataNotChange() {
        return MSG_WHAT_DATA_NOT_CHANGE;
    }

    @Override
    public String getExtParam(Object upLoadData) {
        if(upLoadData!=null && (upLoadData instanceof UpGetDjDynamicsPageData)){
            return ((UpGetDjDynamicsPageData)
                    upLoadData).getUploadString();
        }
        else{
            // Any argument other than an UpGetDjDynamicsPageData, including null, sends an empty
            // parameter.
            return "";
        }
    }

}
