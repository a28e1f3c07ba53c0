/*
 * Holds one article: text content, large and small pictures, tag, release time, video and audio
 * addresses, summary, an article type and share details. parse fills these from a JSON object
 * after the inherited parse. convert2ActionArticleDetailData copies id, name and type into a new
 * ActionArticleDetailData.
 */
package cn.soltetro.protocol;

import cn.soltetro.bean.ActionArticleDetailData;
import cn.soltetro.bean.ShareInfoData;
import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

public class GetArticleDetailsPageData extends GeneralBaseData {
    private static final long serialVersionUID = 1L;
    public String content;
    public String big_pic;
    public String tag_name;
    public int type;
    public String small_pic;
    public String release_time;
    public String video_url;
    public String audio_url;
    public String abstracts;
    public ShareInfoData shareInfoData;

    /**
     * Every string starts as "" and the share details as an empty object, so these fields stay
     * non-null when parse returns early on a null object.
     */
    public GetArticleDetailsPageData() {
        super();
        content = "";
        big_pic = "";
        tag_name = "";
        type = 0;
        small_pic = "";
        release_time = "";
        video_url = "";
        audio_url = "";
        abstracts = "";
        shareInfoData = new ShareInfoData();
    }

    @Override
    public String getKey() {
        return null;
    }

    public ActionArticleDetailData convert2ActionArticleDetailData() {
        ActionArticleDetailData actionArticleDetailData = new ActionArticleDetailData();
        // id and name are inherited fields; type is the field declared in this class.
        actionArticleDetailData.id = id;
        actionArticleDetailData.name = name;
        actionArticleDetailData.type = type;
        return actionArticleDetailData;
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if (json == null) {
            return;
        }
        big_pic = JsonUtils.getString(json, "big_pic");                    //big_pic:大图
        tag_name = JsonUtils.getString(json, "tag_name");                    //tag_name:标签名
        small_pic = JsonUtils.getString(json, "small_pic");                    //small_pic:小图
        release_time = JsonUtils.getString(json, "release_time");                    //release_time:发布时间
        video_url = JsonUtils.getString(json, "video_url");                    //video_url:视频地址
        audio_url = JsonUtils.getString(json, "audio_url");                    //audio_url:音频地址
        content = JsonUtils.getString(json, "content");                    //content:内容
        type = JsonUtils.getInt(json, "type");                    //type:文章类型
        abstracts = JsonUtils.getString(json, "abstracts");                    //abstracts:摘要
        // Share details are parsed only when "shareInfo" yields an object; otherwise shareInfoData
        // keeps its empty defaults.
        JSONObject shareInfoJson = JsonUtils.getJSONObject(json, "shareInfo");
        if (shareInfoJson != null) {
            shareInfoData.parse(shareInfoJson);
        }
    }
}
