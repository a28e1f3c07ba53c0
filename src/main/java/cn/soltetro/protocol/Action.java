/*
 * Turns one JSON action node, shaped like {"event": ..., "do": ..., <do>: {...}}, into an event
 * name, a numeric jump code and a typed data object, then passes view callbacks on to that object.
 * parse reads event and do, maps the do string to an I_DO code through getActionDo, builds the
 * matching GeneralBaseData subclass from the sub-object keyed by the do string, and stamps a type
 * number on it. onClick, onLoad and onLongClick each check the event name before forwarding to
 * iData, so before parse they do nothing. The static helpers pass one view event to each action in
 * a list.
 */
package cn.soltetro.protocol;

import android.text.TextUtils;
import android.view.View;

import cn.soltetro.bean.ActionArticleDetailData;
import cn.soltetro.bean.ActionImageTextData;
import cn.soltetro.bean.ActionShareData;
import cn.soltetro.bean.ActionTypeData;
import cn.soltetro.protocol.music.SongData;
import cn.soltetro.protocol.video.VideoPlayData;
import cn.soltetro.utils.JsonUtils;

import com.kobais.common.Tool;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

//------------------------------------------
// 描述：图片等信息互动数据节点对象。
//------------------------------------------
public class Action implements Serializable {

    /**
     * Changing the fields or this id affects reading Action instances that were serialized
     * earlier.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Event names are compared exactly with the parsed event string; only click, load and
     * long_click lead to dispatch, and nothing stops parse before it reads do.
     */
    public static final String EVENT_CLICK = "click";// 点击事件。
    public static final String EVENT_LOAD = "load";// 开机自动加载事件。
    public static final String EVENT_LONG_CLICK = "long_click";// 长按事件。
    public static final String EVENT_NOTHING = "nothing";// 不做任何事情。
    /**
     * Do strings are matched exactly and case-sensitively in getActionDo, and each one is also the
     * key of the sub-object that holds that action's data in the same JSON node.
     */
    private static final String DO_RADIO_ALBUM = "radio_album";// 热门电台直播。
    public static final String DO_RADIO_DETAILS = "radio_details";// 电台介绍页。
    public static final String DO_PROGRAM_DETAILS = "program_details";// 节目单详细介绍页。
    public static final String DO_RADIO_AREAS = "radio_areas";// 获取电台地区。
    public static final String DO_RADIO_TYPES = "radio_types";// 获取电台类型。
    public static final String DO_GENERAL_LIST = "general_list";
    public static final String DO_SPECIAL_LIST = "special_list";// 节目单专辑。
    public static final String DO_ALBUM_LIST = "album_list";// 回顾节目点播
    public static final String DO_CHAPTER_DETAILS = "chapter_details";// 电台回顾列表页
    public static final String DO_AOD_DETAILS = "aod_details";// 点播套节目集合
    public static final String DO_CHAPTER_PLAY = "chapter_play";// 节目单播放页
    public static final String DO_ALBUM_DETAILS = "album_details";// 电台回顾回听播放页
    public static final String DO_DJ_DETAILS = "dj_details";//DJ详情页
    public static final String DO_RADIO_PLAY = "radio_play";// 热门直播播放页
    public static final String DO_AOD_PLAY = "aod_play";// 点播独立节目播放页
    public static final String DO_ALBUM_PLAY = "album_play";// 电台回顾回听播放页
    public static final String DO_RECOMMEND = "recommend";// 独立电台推荐
    public static final String DO_OUT_LINK = "out_link";// 广告信息链接.
    public static final String DO_LOGIN = "login";// 自动登录.
    public static final String DO_IN_LINK = "in_link";// webView链接.
    public static final String DO_HIDE_LINK = "hide_link";// webView隐藏链接.
    public static final String DO_AUTO_APK_DOWNLOAD = "auto_apk_download";// 自动下载apk.
    public static final String DO_MANUAL_APK_DOWNLOAD = "manual_apk_download";// 手动下载apk.
    public static final String DO_CATEGORY_LIST = "category_list";// /分类专辑
    public static final String DO_RANKING = "ranking";//分类下综艺和音乐下的排行列表
    public static final String DO_DJ_LIST = "dj_list";//DJ列表
    public static final String DO_RECORD = "record";//录制
    public static final String DO_SHARED = "share";//分享
    /**
     * Both share and shareconf map to I_DO_SHARED, so parse builds the same SharedData for either,
     * and only doString keeps the difference.
     */
    public static final String DO_SHARED_Conf = "shareconf";//分享配置
    public static final String DO_SEL = "sel_pic";//选择图片
    public static final String DO_CLOSE_IN_LINK = "close_and_in_link";// 关闭当前页，打开webView链接.
    public static final String DO_COMMUNITY_INFO = "community_info";// 社区信息.
    public static final String DO_ENTER_CHATROOM = "enter_chatroom";// 进入聊天室.
    public static final String DO_POST_INFO = "post_info";// 发布帖子.
    public static final String DO_WXPAY = "wxpay";// 微信支付.
    public static final String DO_ALIPAY = "alipay";// 支付宝支付.
    private static final String DO_NEWS = "news";//新闻

    public static final String DO_SET_WEBVIEW_HEIGHT = "set_webview_height";// 设置WebView高度.
    public static final String DO_ALBUMTYPESB = "albumtypesb";//回顾回听--标签列表页面
    public static final String DO_VIDEOPLAY = "video_play";//视频播放
    public static final String DO_SONG = "music_play";//音乐播放

    public static final String DO_CHOSE_LANUAGE_VERSION="language_convert";//切换语言版本

    public static final String DO_ACTION_TYPE = "action_type";//新的action——type类型
    public static final String DO_ACTION_SHARE = "action_share";//新的action——type类型的分享界面

    public static final String DO_ACTION_LANGUAGE_LIST = "language_list";
    public static final String DO_ACTION_ARTICLE_DETAILS = "article_details";//语种的资讯列表页
    public static final String DO_ACTION_IMAGE_TEXT_LIST = "image_text_list";
    public static final String DO_ACTION_IMAGE_TEXT = "image_text";//图文节点

    private static final String DO_SUBJECT_LIST = "subject_list";//节目表列表页面

    /**
     * I_DO codes are an internal numbering, with 0 for unrecognised. Each value used as a case
     * label in parse must be distinct or the switch does not compile.
     */
    public static final int I_DO_UNKNOW = 0;// 不能识别
    public static final int I_DO_GENERAL_LIST = 1;// 通用列表
    /**
     * Codes 2 to 7 are derived from I_DO_GENERAL_LIST, so changing that base shifts them, while
     * the fixed values from 8 on stay put and could collide.
     */
    public static final int I_DO_RADIO_DETAILS = I_DO_GENERAL_LIST + 1;// 电台介绍页。
    public static final int I_DO_PROGRAM_DETAILS = I_DO_GENERAL_LIST + 2;// 节目单详细介绍页。
    public static final int I_DO_DJ_DETAILS = I_DO_GENERAL_LIST + 3;//DJ详情页
    public static final int I_DO_AOD_DETAILS = I_DO_GENERAL_LIST + 4;// 点播独立节目页。
    public static final int I_DO_ALBUM_DETAILS = I_DO_GENERAL_LIST + 5;// 电台回顾回听播放页
    public static final int I_DO_CHAPTER_DETAILS = I_DO_GENERAL_LIST + 6;// 电台回顾列表页
    public static final int I_DO_CHAPTER_PLAY = 8;// 节目单播放页
    public static final int I_DO_RADIO_PLAY = 9;// 热门直播播放页
    public static final int I_DO_AOD_PLAY = 10;// 点播独立节目播放页
    public static final int I_DO_ALBUM_PLAY = 11;// 电台回顾回听播放页
    public static final int I_DO_OUT_LINK = 12;// 广告信息链接.
    public static final int I_DO_IN_LINK = 13;// webView链接.
    public static final int I_DO_HIDE_LINK = 14;// 隐藏链接.
    public static final int I_DO_AUTO_APK_DOWNLOAD = 15;// 自动下载apk.
    public static final int I_DO_MANUAL_APK_DOWNLOAD = 16;// 手动下载apk.
    public static final int I_DO_RECOMMEND = 17;// 独立电台推荐
    public static final int I_DO_ALBUM_LIST = 18;// 回顾节目点播
    public static final int I_DO_RADIO_AREAS = 19;// 获取电台地区。
    public static final int I_DO_RADIO_TYPES = 20;// 获取电台类型。
    public static final int I_DO_SPECIAL_LIST = 21;// 节目单专辑。
    public static final int I_DO_DJ_LIST = 22;// DJ列表页。
    public static final int I_DO_RANKING = 23;// 分类下综艺和音乐下的排行列表。
    public static final int I_DO_LOGIN = 24;// 自动登录。
    public static final int I_DO_CATEGORY_LIST = 25;// 分类专辑
    public static final int I_DO_RECORD = 26;// 录制
    public static final int I_DO_SHARED = 27;//分享
    public static final int I_DO_SEL = 28;//选择图片
    public static final int I_DO_CLOSE_IN_LINK = 29;// 关闭当前页，打开 webView链接.
    public static final int I_DO_COMMUNITY_INFO = 30;// 社区信息.
    public static final int I_DO_POST_INFO = 31;// 发布帖子信息.
    public static final int I_DO_ENTER_CHATROOM = 32;// 进入聊天室.
    /**
     * The payment and WebView-height codes are declared out of numeric order: 33 is the height, 34
     * Alipay and 35 WeChat Pay.
     */
    public static final int I_DO_POST_WECHATI_PAY = 35;// 微信支付.
    public static final int I_DO_POST_ALI_PAY = 34;// 支付宝支付.
    public static final int I_DO_SET_WEBVIEW_HEIGHT = 33; // 设置WebView高度.
    public static final int I_DO_NEWS = 36;// 新闻
    public static final int I_DO_RADIO_ALBUM = 37;// 热门电台直播。
    public static final int I_DO_SUBJECT_LIST = 38;// 节目表列表。
    public static final int I_DO_VIDEOPLAY = 39;// 视频播放。
    public static final int I_DO_ALBUMTYPESB = 40;// 回顾回听--标签列表页。
    public static final int I_DO_SONG = 41;// 听音乐节目--标签列表页。
    public static final int I_DO_CHOSE_LANUAGE_VERSION = 42;//切换语言版本
    public static final int I_DO_ACTION_TYPE= 43;//新的action——type类型
    public static final int I_DO_ACTION_SHARE = 44;// 分享
    public static final int I_DO_ACTION_ARTICLE_DETAILS = 45;// 语种的资讯列表页
    public static final int I_DO_ACTION_LANGUAGE_LIST = 46;// 语种列表

    public static final int I_DO_ACTION_IMAGE_TEXT = 47;// 图文节点

    public static final int I_DO_ACTION_IMAGE_TEXT_LIST = 48;//图文列表

    /**
     * Starts as the empty string, so before parse runs, the event checks in onClick, onLoad and
     * onLongClick return without dispatching.
     */
    public String event = "";// 事件。
    /**
     * Set through getActionDo in parse; stays I_DO_UNKNOW when the event is nothing or the do
     * string is empty.
     */
    public int _do = I_DO_UNKNOW;// 跳转类型。
    /**
     * The parsed target of the action; each dispatch method forwards to it and returns without
     * effect when it is null.
     */
    public GeneralBaseData iData = null;
    /**
     * The raw do string as read, kept even when getActionDo does not recognise it.
     */
    public String doString = "";

    /**
     * Logs only event and _do, not doString or iData.
     */
    private void printMe() {
        Tool.getLogger().log("printMe " + Action.class.getName());
        Tool.getLogger().log("Action printMe event: " + event);
        Tool.getLogger().log("Action printMe _do: " + _do);
    }

    /**
     * Equality rests on iData alone: event, _do and doString are ignored, and the result is false
     * whenever either side has no iData.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Action)) {
            return false;
        }

        Action tmpData = (Action) obj;

        if (iData == null) {
            return false;
        }

        if (tmpData.iData == null) {
            return false;
        }

        if (!tmpData.iData.equals(iData)) {
            return false;
        }

        return true;
    }

    /**
     * Returns true when it forwarded the click. Click events always forward. A load event also
     * forwards when iData.type is 15, the type parse gives auto_apk_download, so such an action
     * runs through onLoad and again on a click.
     */
    public boolean onClick(View vw) {
        Tool.getLogger().log("Action.onClick do: " + _do);

        if (iData == null) {
            return false;
        }

        if (event.equals(EVENT_CLICK)) {
            iData.onClick(vw);
            return true;
        } else if (event.equals(EVENT_LOAD) && iData.type == 15) {
            iData.onClick(vw);
            return true;
        }

        return false;
    }

    /**
     * Forwards only for load events, and unlike onClick it returns nothing, so callers cannot tell
     * whether dispatch happened.
     */
    public void onLoad(View vw) {
        Tool.getLogger().log("Action.onLoad do: " + _do);

        if (event.equals(EVENT_LOAD)) {
            if (iData != null) {
                iData.onLoad(vw);
            }
        }
    }

    /**
     * Long presses reach iData.onClick, the same target as a click, and only for actions whose
     * event is long_click.
     */
    public void onLongClick(View vw) {
        Tool.getLogger().log("Action.onLongClick do: " + _do);
        // 只做正常点击事件。
        if (event.equals(EVENT_LONG_CLICK)) {
            if (iData != null) iData.onClick(vw);
        }
    }

    /**
     * A null node, an event of nothing or an empty do string returns early and leaves _do and
     * iData as they were; in the last case doString has already been overwritten.
     */
    public void parse(JSONObject obj) {
        JSONObject tmp;

        if (obj == null) {
            return;
        }

        event = JsonUtils.getString(obj, "event");

        if (event.equals(EVENT_NOTHING)) {
            return;
        }

        String s = JsonUtils.getString(obj, "do");
        Tool.getLogger().log("action parse s "+s);
        doString = s;

        Tool.getLogger().log("Action do: " + s);

        if (TextUtils.isEmpty(s)) {
            return;
        }

        // The payload sits under a key equal to the do string itself: for
        // {"event":"click","do":"radio_play","radio_play":{...}}, tmp is the radio_play object.
        tmp = JsonUtils.getJSONObject(obj, s);

        _do = getActionDo(s);
        Tool.getLogger().log("action parse _do "+_do);

        // Most cases create a fresh data object, parse tmp into it and stamp a type number. For
        // codes 1 to 16 the type equals the code; from 17 on it does not, so I_DO_RECOMMEND (17)
        // gets type 20 and I_DO_RADIO_AREAS (19) gets type 1.
        switch (_do) {
            case I_DO_UNKNOW:// 不能识别
                iData = null;
                break;
            case I_DO_GENERAL_LIST:// 通用列表
            // General list, radio areas and radio types all become CategoryData with type 1, so
            // only _do and doString still tell them apart.
            case I_DO_RADIO_AREAS:// 获取电台地区。
            case I_DO_RADIO_TYPES:// 获取电台类型。
                iData = new CategoryData();
                iData.parse(tmp);
                iData.type = 1;
                break;
            case I_DO_RADIO_DETAILS:// 电台介绍页。
                iData = new RadioData();
                iData.parse(tmp);

                iData.type = 2;
                // Detail pages copy the parsed url into details_url after parse, so here
                // details_url mirrors url.
                iData.details_url = iData.url;
                break;

            case I_DO_PROGRAM_DETAILS:// 节目单详细介绍页。
                iData = new ProgramData();
                iData.parse(tmp);

                iData.type = 3;
                iData.details_url = iData.url;
                break;
            case I_DO_DJ_DETAILS:// DJ详细介绍页。
                iData = new DjData();
                iData.parse(tmp);

                iData.type = 4;
                iData.details_url = iData.url;
                break;
            case I_DO_AOD_DETAILS:// 点播）的独立节目。
                iData = new AodData();
                iData.parse(tmp);

                iData.type = 5;
                iData.details_url = iData.url;
                break;
            case I_DO_ALBUM_DETAILS:// 电台回顾回听播放页
                iData = new AlbumData();
                iData.parse(tmp);

                iData.type = 6;
                iData.details_url = iData.url;
                break;
            case I_DO_CHAPTER_DETAILS:// 电台回顾列表页
                iData = new ChaptersData();
                iData.parse(tmp);

                iData.type = 7;
                iData.details_url = iData.url;
                break;
            case I_DO_CHAPTER_PLAY:// 节目单播放页
                // Chapter play reuses ChaptersData like chapter details, but with type 8 and no
                // details_url copy.
                iData = new ChaptersData();
                iData.parse(tmp);

                iData.type = 8;
                break;
            case I_DO_RADIO_PLAY:// 热门直播播放页
                iData = new RadioData();
                iData.parse(tmp);
                iData.type = 9;

                break;
            case I_DO_AOD_PLAY:// 点播独立节目播放页
                iData = new AodData();
                iData.parse(tmp);
                iData.type = 10;
                break;
            case I_DO_ALBUM_PLAY:// 电台回顾回听播放页
                // Album play builds AlbumDetailsPageData, while album details builds AlbumData.
                iData = new AlbumDetailsPageData();
                iData.parse(tmp);
                iData.type = 11;
                break;
            case I_DO_OUT_LINK:// 广告信息链接。
                iData = new OutLinkData();
                iData.parse(tmp);
                iData.type = 12;
                break;
            case I_DO_IN_LINK:// webView链接。
                iData = new InLinkData();
                iData.parse(tmp);
                iData.type = 13;
                break;
            case I_DO_HIDE_LINK:// 隐藏链接。
                iData = new HideLinkData();
                iData.parse(tmp);
                iData.type = 14;
                break;
            case I_DO_AUTO_APK_DOWNLOAD:// 自动下载apk。
                iData = new AutoDownApkData();
                iData.parse(tmp);
                iData.type = 15;
                break;
            case I_DO_MANUAL_APK_DOWNLOAD:// 手动下载apk。
                iData = new ManualDownApkData();
                iData.parse(tmp);
                iData.type = 16;
                break;
            case I_DO_RECOMMEND:// 独立电台推荐。
                iData = new CategoryRecommend();
                iData.parse(tmp);
                iData.type = 20;
                break;
            case I_DO_ALBUM_LIST:// 回顾节目点播
                iData = new AlbumListData();
                iData.parse(tmp);
                iData.type = 30;
                break;
            case I_DO_SPECIAL_LIST:// 节目单专辑。
                // Special list reuses CategoryRecommend, and only its type, 33 instead of 20,
                // separates it from recommend.
                iData = new CategoryRecommend();
                iData.parse(tmp);
                iData.type = 33;
                break;
            case I_DO_DJ_LIST:// dj列表。
                iData = new DJListData();
                iData.parse(tmp);
                iData.type = 24;
                break;
            case I_DO_RANKING:// 热门排行。
                iData = new RankingData();
                iData.parse(tmp);
                iData.type = 34;
                break;
            case I_DO_LOGIN:// 自动登录。
                iData = new LoginData();
                iData.parse(tmp);
                iData.type = 38;
                break;
            case I_DO_CATEGORY_LIST:// 分类专辑。
                iData = new CategoryData();
                iData.parse(tmp);
                iData.type = 26;
                break;
            case I_DO_RECORD:// 录制。
                iData = new RecordData();
                iData.parse(tmp);
                iData.type = 39;
                break;
            case I_DO_SHARED:// 分享。
                iData = new SharedData();
                iData.parse(tmp);
                iData.type = 40;
                break;
            case I_DO_SEL:// 选择图片。
                iData = new SelPicdData();
                iData.parse(tmp);
                iData.type = 41;
                break;
            case I_DO_CLOSE_IN_LINK:// 关闭当前页，打开 webView链接.
                iData = new CloseAndInLinkData();
                iData.parse(tmp);
                iData.type = 44;
                break;
            case I_DO_COMMUNITY_INFO:// 社区信息.
                iData = new CommunityInfoData();
                iData.parse(tmp);
                iData.type = 45;
                break;
            case I_DO_POST_INFO:// 发布帖子.
                iData = new PostInfoData();
                iData.parse(tmp);
                iData.type = 47;
                break;
            case I_DO_SET_WEBVIEW_HEIGHT:// 设置webView高度.
                // No type is stamped here, nor for news, subject list, video play, album type tags
                // or action share; these objects keep the type they have after parse.
                iData = new SetWebViewHightData();
                iData.parse(tmp);
                break;
            case I_DO_NEWS:// 新闻。
                // The news_action_type field chooses the class: news builds a most-read page and
                // live builds a live list. Any other value assigns nothing, so iData keeps its
                // earlier value, which is null on a fresh Action.
                String newsType = JsonUtils.getString(tmp, "news_action_type");
                if (TextUtils.equals(newsType, "news")) {
                    iData = new CNMostReadPageData();
                    iData.parse(tmp);
                } else if (TextUtils.equals(newsType, "live")) {
                    iData = new CNGetLiveListPageData();
                    iData.parse(tmp);

                    // id 形如 "id|position|start_time|url"
                    CNGetLiveListPageData liveData = (CNGetLiveListPageData)iData;
                    String liveId = liveData.id;
                    // A packed id is split on a literal pipe: "7|2|1200|x" gives id 7, position 2,
                    // start_time 1200 and url x. With fewer than four parts the array index throws
                    // and is caught after the earlier fields are set, so "7|2" leaves id 7 and
                    // position 2 while start_time and url keep their parsed values. split drops
                    // trailing empty strings, so "7|2|1200|" also has only three parts.
                    if (liveId.contains("|")) {
                        String[] liveIds = liveId.split("\\|");
                        try {
                            liveData.id = liveIds[0];
                            liveData.position = liveIds[1];
                            liveData.start_time = liveIds[2];
                            liveData.url = liveIds[3];

                            iData = liveData;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            case I_DO_RADIO_ALBUM:// 热门电台直播。
                iData = new RadioData();
                iData.parse(tmp);
                iData.type = 54;
                break;
            case I_DO_SUBJECT_LIST:// 节目表列表。
                iData = new SubjectData();
                iData.parse(tmp);
                break;
            case I_DO_VIDEOPLAY:// 视频播放。
                iData = new VideoPlayData();
                iData.parse(tmp);
                break;
            case I_DO_ALBUMTYPESB:// 回顾回听--标签列表页。
                iData = new AlbumTypeSbData();
                iData.parse(tmp);
                break;
            case I_DO_SONG:// 听音乐节目--标签列表页。
                iData = new SongData();
                iData.parse(tmp);
                iData.type = 115;
                break;
            case I_DO_CHOSE_LANUAGE_VERSION:// 切换语言版本
                iData = new CNGetLanguageListPageData();
                iData.parse(tmp);
                iData.type = 116;
                break;
            case I_DO_ACTION_TYPE:// 新的action——type节点
                iData = new ActionTypeData();
                iData.parse(tmp);
                // Type 60 is stamped only when action_type is 1; other values leave the type as
                // parse set it.
                if (((ActionTypeData)iData).action_type == 1) {
                    iData.type = 60;
                }

                break;
            case I_DO_ACTION_SHARE:// 新的action——type之分享节点
                iData = new ActionShareData();
                iData.parse(tmp);
                break;

            case I_DO_ACTION_ARTICLE_DETAILS:// 新的action_type之详情
                iData = new ActionArticleDetailData();
                iData.parse(tmp);
                iData.type = 61;
                break;
            case I_DO_ACTION_LANGUAGE_LIST:// 新的action_type之语种列表
                // Language list reads nothing from tmp, so the object carries only type 62. It is
                // an anonymous subclass created in an instance method, so it holds a reference to
                // this Action.
                iData = new GeneralBaseData() {
                    @Override
                    public String getKey() {
                        return null;
                    }
                };
                iData.type = 62;
                break;

            case I_DO_ACTION_IMAGE_TEXT:// 新的action_type之图文详情
                // Image text shares type 61 with article details, and image text list uses the
                // same ActionImageTextData class with type 63.
                iData = new ActionImageTextData();
                iData.parse(tmp);
                iData.type = 61;
                break;

            case I_DO_ACTION_IMAGE_TEXT_LIST:// 新的action_type之图文列表
                iData = new ActionImageTextData();
                iData.parse(tmp);
                iData.type = 63;
                break;

            // Any code without its own case, like I_DO_UNKNOW above, clears iData, so dispatch
            // does nothing.
            default:
                iData = null;
                break;
        }
    }

    /**
     * Compares s exactly against each do string in turn, then logs anything unmatched and returns
     * I_DO_UNKNOW (0). s must not be null because s.equals is called on it; parse returns earlier
     * on a null or empty string.
     */
    public static int getActionDo(String s) {
        int action_do = I_DO_UNKNOW;

        if (s.equals(Action.DO_ALBUMTYPESB)) {
            action_do = Action.I_DO_ALBUMTYPESB;
        } else if (s.equals(Action.DO_SUBJECT_LIST)) {
            action_do = Action.I_DO_SUBJECT_LIST;
        } else if (s.equals(Action.DO_VIDEOPLAY)) {
            action_do = Action.I_DO_VIDEOPLAY;
        } else if (s.equals(Action.DO_RADIO_ALBUM)) {
            action_do = Action.I_DO_RADIO_ALBUM;
        } else if (s.equals(Action.DO_NEWS)) {
            action_do = Action.I_DO_NEWS;
        } else if (s.equals(Action.DO_SET_WEBVIEW_HEIGHT)) {// 设置WebView高度
            action_do = I_DO_SET_WEBVIEW_HEIGHT;
        } else if (s.equals(Action.DO_GENERAL_LIST)) {// 通用列表
            action_do = Action.I_DO_GENERAL_LIST;
        } else if (s.equals(Action.DO_ALBUM_LIST)) {// 回顾节目点播
            action_do = Action.I_DO_ALBUM_LIST;
        } else if (s.equals(Action.DO_RADIO_AREAS)) {// 获取电台地区。
            action_do = Action.I_DO_RADIO_AREAS;
        } else if (s.equals(Action.DO_RADIO_TYPES)) {// 获取电台类型。
            action_do = Action.I_DO_RADIO_TYPES;
        } else if (s.equals(Action.DO_RADIO_DETAILS)) {// 电台介绍页。
            action_do = Action.I_DO_RADIO_DETAILS;
        } else if (s.equals(Action.DO_PROGRAM_DETAILS)) {// 节目单详细介绍页。
            action_do = Action.I_DO_PROGRAM_DETAILS;
        } else if (s.equals(Action.DO_DJ_DETAILS)) {// DJ详细介绍页。
            action_do = Action.I_DO_DJ_DETAILS;
        } else if (s.equals(Action.DO_AOD_DETAILS)) {// 点播）的独立节目集合。
            action_do = Action.I_DO_AOD_DETAILS;
        } else if (s.equals(Action.DO_ALBUM_DETAILS)) {// 电台回顾回听播放页
            action_do = Action.I_DO_ALBUM_DETAILS;
        } else if (s.equals(Action.DO_CHAPTER_DETAILS)) {// 电台回顾列表页
            action_do = Action.I_DO_CHAPTER_DETAILS;
        } else if (s.equals(Action.DO_CHAPTER_PLAY)) {// 节目单播放页
            action_do = Action.I_DO_CHAPTER_PLAY;
        } else if (s.equals(Action.DO_RADIO_PLAY)) {// 热门直播播放页
            action_do = Action.I_DO_RADIO_PLAY;
        } else if (s.equals(Action.DO_AOD_PLAY)) {// 点播独立节目播放页
            action_do = Action.I_DO_AOD_PLAY;
        } else if (s.equals(Action.DO_ALBUM_PLAY)) {// 电台回顾回听播放页
            action_do = Action.I_DO_ALBUM_PLAY;
        } else if (s.equals(Action.DO_OUT_LINK)) {// 广告信息链接。
            action_do = Action.I_DO_OUT_LINK;
        } else if (s.equals(Action.DO_IN_LINK)) {// WebView链接。
            action_do = Action.I_DO_IN_LINK;
        } else if (s.equals(Action.DO_HIDE_LINK)) {// 隐藏链接。
            action_do = Action.I_DO_HIDE_LINK;
        } else if (s.equals(Action.DO_AUTO_APK_DOWNLOAD)) {// 自动下载apk。
            action_do = Action.I_DO_AUTO_APK_DOWNLOAD;
        } else if (s.equals(Action.DO_MANUAL_APK_DOWNLOAD)) {// 手动下载apk。
            action_do = Action.I_DO_MANUAL_APK_DOWNLOAD;
        } else if (s.equals(Action.DO_RECOMMEND)) {// 独立电台推荐。
            action_do = Action.I_DO_RECOMMEND;
        } else if (s.equals(Action.DO_SPECIAL_LIST)) {// 节目单专辑列表。
            action_do = Action.I_DO_SPECIAL_LIST;
        } else if (s.equals(Action.DO_DJ_LIST)) {// DJ列表。
            action_do = Action.I_DO_DJ_LIST;
        } else if (s.equals(Action.DO_RANKING)) {// 排行。
            action_do = Action.I_DO_RANKING;
        } else if (s.equals(Action.DO_LOGIN)) {// 自动登录。
            action_do = Action.I_DO_LOGIN;
        } else if (s.equals(Action.DO_CATEGORY_LIST)) {// 分类专辑。
            action_do = Action.I_DO_CATEGORY_LIST;
        } else if (s.equals(Action.DO_RECORD)) {// 录制。
            action_do = Action.I_DO_RECORD;
        } else if (s.equals(Action.DO_SHARED) || s.equals(Action.DO_SHARED_Conf)) {
            action_do = Action.I_DO_SHARED;
        } else if (s.equals(Action.DO_SEL)) {
            action_do = Action.I_DO_SEL;
        } else if (s.equals(Action.DO_CLOSE_IN_LINK)) {
            action_do = Action.I_DO_CLOSE_IN_LINK;
        } else if (s.equals(Action.DO_COMMUNITY_INFO)) {
            action_do = Action.I_DO_COMMUNITY_INFO;
        } else if (s.equals(Action.DO_POST_INFO)) {
            action_do = Action.I_DO_POST_INFO;
        } else if (s.equals(Action.DO_ENTER_CHATROOM)) {
            action_do = Action.I_DO_ENTER_CHATROOM;
        } else if (s.equals(Action.DO_ALIPAY)) {
            action_do = Action.I_DO_POST_ALI_PAY;
        } else if (s.equals(Action.DO_WXPAY)) {
            action_do = Action.I_DO_POST_WECHATI_PAY;
        } else if (s.equals(Action.DO_SONG)) {
            action_do = Action.I_DO_SONG;
        } else if (s.equals(Action.DO_CHOSE_LANUAGE_VERSION)) {
            action_do = Action.I_DO_CHOSE_LANUAGE_VERSION;
        } else if (s.equals(Action.DO_ACTION_TYPE)) {
            action_do = Action.I_DO_ACTION_TYPE;
        } else if (s.equals(Action.DO_ACTION_SHARE)) {
            action_do = Action.I_DO_ACTION_SHARE;
        } else if (s.equals(Action.DO_ACTION_ARTICLE_DETAILS)) {
            action_do = I_DO_ACTION_ARTICLE_DETAILS;
        } else if (s.equals(Action.DO_ACTION_LANGUAGE_LIST)) {
            action_do = I_DO_ACTION_LANGUAGE_LIST;
        } else if (s.equals(Action.DO_ACTION_IMAGE_TEXT)) {
            action_do = I_DO_ACTION_IMAGE_TEXT;
        } else if (s.equals(Action.DO_ACTION_IMAGE_TEXT_LIST)) {
            action_do = I_DO_ACTION_IMAGE_TEXT_LIST;
        } else {
            Tool.getLogger().log("getActionDo do: " + s + " is not supported.");
        }

        return action_do;
    }

    /**
     * Calls onClick on each non-null action in order and ignores each result, so every click-event
     * action in the list fires for one click; a null list or view does nothing.
     */
    public static void actionOnClick(ArrayList<Action> actions, View vw) {
        if (actions == null || vw == null) {
            return;
        }

        Tool.getLogger().log("Action.actionOnClick size: " + actions.size());

        for (int i = 0; i < actions.size(); i++) {
            if (actions.get(i) != null) {
                actions.get(i).onClick(vw);
            }
        }
    }

    /**
     * Walks the list as actionOnClick does but through onLoad, so only load-event actions that
     * have data react.
     */
    public static void actionOnLoad(ArrayList<Action> actions, View vw) {
        if (actions == null || vw == null) {
            return;
        }


        Tool.getLogger().log("Action.actionOnLoad size: " + actions.size());

        for (int i = 0; i < actions.size(); i++) {
            if (actions.get(i) != null) {
                actions.get(i).onLoad(vw);
            }
        }
    }

}
