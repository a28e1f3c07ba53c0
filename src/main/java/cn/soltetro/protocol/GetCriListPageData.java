/*
 * Models one album entry of the list response. parse fills the inherited base fields, album_name
 * and album_id, then splits the "chapters" array into ChaptersData items and an optional MoreData
 * marker. Chapters with a blank album logo, id or name get this entry's logo and id, and the fixed
 * name "最近更新". getName falls back to the first chapter's name and caches it in name.
 */
package cn.soltetro.protocol;

import android.text.TextUtils;

import cn.soltetro.utils.JsonUtils;
import cn.soltetro.utils.ListUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCriListPageData extends GeneralBaseData {
    public String album_id;
    public String album_name;

    public ArrayList<GeneralBaseData> mData = new ArrayList<GeneralBaseData>();

    public MoreData moreData;

    @Override
    public String getKey() {
        // Always returns null, so callers cannot use getKey to tell these entries apart.
        return null;
    }

    /**
     * When name is empty and chapters exist, the first chapter's name is copied into name, so
     * later calls return it directly. This relies on the first element being a BaseData; otherwise
     * the cast throws.
     */
    public String getName(){
        if(!TextUtils.isEmpty(name)){
            return name;
        }
        if(ListUtils.isNotEmpty(mData)){
            name = ((BaseData)mData.get(0)).name;
        }
        return name;
    }

    @Override
    public void parse(JSONObject rootObj) {
        super.parse(rootObj);

        album_name = JsonUtils.getString(rootObj, "album_name");
        album_id = JsonUtils.getString(rootObj, "album_id");
        // Clearing the list and resetting moreData lets a second parse replace the earlier
        // chapters instead of appending to them.
        mData.clear();
        JSONArray rootArray = JsonUtils.getJSONArray(rootObj, "chapters");
        moreData = null;
        if (rootArray != null) {
            for (int i = 0; i < rootArray.length(); i++) {
                JSONObject itemObj = JsonUtils.getJSONObjectAt(rootArray, i);
                // Elements of type "more" become moreData; if there are several, the last one
                // wins. Every other element, whatever its type, becomes a ChaptersData.
                if(TextUtils.equals(JsonUtils.getString(itemObj, "type"), "more")){
                    moreData = new MoreData();
                    moreData.parse(JsonUtils.getJSONObjectAt(rootArray, i));
                }else{
                    ChaptersData chaptersData = new ChaptersData();
                    chaptersData.parse(JsonUtils.getJSONObjectAt(rootArray, i));
                    mData.add(chaptersData);
                    // chaptersData.album is dereferenced directly, so ChaptersData.parse must
                    // leave album non-null. The blank fields are filled from this entry's
                    // inherited logo and id.
                    if(TextUtils.isEmpty(chaptersData.album.logo)){
                        chaptersData.album.logo = logo ;
                    }
                    if(TextUtils.isEmpty(chaptersData.album.id)){
                        chaptersData.album.id = id;
                    }
                    if(TextUtils.isEmpty(chaptersData.album.name)){
                        chaptersData.album.name = "最近更新" ;
                    }
                }

            }
        }
    }

}
