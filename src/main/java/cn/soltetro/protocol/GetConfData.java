/*
 * Holds the app-wide configuration as public string fields, plus a list of welcome entries and two
 * integer switches, all filled from one JSON object by parse. parse reads each key with JsonUtils
 * and usually stores it in the field of the same name. It also has side effects beyond the bean:
 * it starts a load of the "welcome" image through the shared ImageLoader, and it writes "welcome"
 * and the raw "welcome_1" JSON into AppPreferences through SolteTroApplication.mContext, so that
 * context must be set before parse runs. A null object skips all of this and leaves every field at
 * its default.
 */
package cn.soltetro.protocol;

import android.text.TextUtils;

import cn.soltetro.utils.AppPreferences;
import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.pelsarix.chinaradio.openscreen.Welcome1Data;

import com.alibaba.fastjson.JSON;
import com.kobais.common.Tool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetConfData implements Serializable {
    /**
     * Java serialization checks this value, so changing it makes instances serialized earlier fail
     * to deserialize.
     */
    private static final long serialVersionUID = 2L;
    public String force;
    public String fullapk; //全局打电台 - 下载地址
    public String reward_pay; //打赏支付类型
    public String chat_room_share; //聊天室分享链接
    public String fullhotshow;
    public String showbaidu;
    public String mycomm;
    public String area;
    public String fullchannelCT; //碎片 - 频道(广告业务)
    public String loginurl;
    public String logo;
    public String discussurl;
    public String shareurl;
    public String vote_url;     //投票链接
    public String shake_url;
    public String unicom_password;
    public String sond_box;
    public String unicom_user;
    public String app_level;    //用户等级说明
    public String hotshow;
    public String hotsearch;    //热门关键字搜索
    public String unicom_bid;
    public String channelCT;    //碎片 - 频道(广告业务)
    public String faq_pages;    //意见反馈
    public String regurl;
    public String localarea;
    public String community;    //我的社区链接
    public String comm_community; // 聊吧社区
    public String albumtype;
    public String aodchannel;   //碎片 - 频道
    public String chatroom_user_info; //评论头像链接
    public String channel;      //频道
    public String post_info;
    public String my_community; //打开聊吧社区 - 我的社区
    public String fullaodchannel;
    public String create_community; //新建聊吧社区链接
    public String unicom_proxy_host;
    public String recommend;
    public String play_pages;   //广播播放详情页分享链接
    public String list_active;  //回顾链接
    public String fullalbumtype; //全局打电台 - 频道
    public String fullchannel;  //全局打电台 - 频道
    public String showadview;
    public String soltetro_room_id;
    public String myactiv;
    public String tencentkey;
    public String showwooboo;
    public String recommend_page_list; //首页 - 推荐列表接口
    public String tencentredirect;
    public String white_url;    //广告白名单
    public String fullarea;     //全局打电台 - 地区
    public String url;
    public String unicom_proxy_port_http;
    public String showyoumi;
    public String unicom_proxy_port_tcp;
    public String radio_share;      //打电台分享接口
    public String sinakey;
    public String fullrecommend;
    public String sinaredirect;
    public String wooboo;
    public String unicom_order_domain;
    public String showsuteng;
    public String showadmob;
    public String private_letter;   //意见箱 - 私信提醒
    public String welcome;
    public String deny_download;
    /**
     * Starts as an empty list. parse replaces it only when "welcome_1" is non-empty; otherwise the
     * list already held is kept.
     */
    public List<Welcome1Data> welcome_1 = new ArrayList<>();
    public int show_tuyy = 0;//0不展示图悦云，1展示图悦云
    /**
     * Filled from the JSON key "radioYunSdk", not from a key named after the field.
     */
    public int yunSdk = 0;//0不使用图悦云Sdk原播放，1使用
    /**
     * 将Json对象转换成Bean对象
     */
    public void parse(JSONObject rootObj) {
        // With a null rootObj no field changes, no image load starts and no preference is written.
        if (rootObj != null) {
            // Each string field gets the value under its own key, in the order listed here, not
            // the order the fields are declared.
            force = JsonUtils.getString(rootObj, "force");
            fullapk = JsonUtils.getString(rootObj, "fullapk");
            reward_pay = JsonUtils.getString(rootObj, "reward_pay");
            chat_room_share = JsonUtils.getString(rootObj, "chat_room_share");
            fullhotshow = JsonUtils.getString(rootObj, "fullhotshow");
            showbaidu = JsonUtils.getString(rootObj, "showbaidu");
            app_level = JsonUtils.getString(rootObj, "app_level");
            hotshow = JsonUtils.getString(rootObj, "hotshow");
            showadmob = JsonUtils.getString(rootObj, "showadmob");
            unicom_password = JsonUtils.getString(rootObj, "unicom_password");
            hotsearch = JsonUtils.getString(rootObj, "hotsearch");
            // category_root is declared after parse at the end of the class, but it is filled here
            // like the other fields.
            category_root = JsonUtils.getString(rootObj, "category_root");
            unicom_user = JsonUtils.getString(rootObj, "unicom_user");
            sond_box = JsonUtils.getString(rootObj, "sond_box");
            unicom_bid = JsonUtils.getString(rootObj, "unicom_bid");
            shareurl = JsonUtils.getString(rootObj, "shareurl");
            welcome = JsonUtils.getString(rootObj, "welcome");
            // Asks the shared ImageLoader to load the welcome URL with no listener, so the result
            // is not seen here. It runs on every parse, even when the value is unchanged.
            ImageLoader.getInstance().loadImage(welcome, (ImageLoadingListener) null);
            // Saved under the "welcome" key, so the value outlives this object and can be read
            // back later without calling parse again.
            AppPreferences.putString(SolteTroApplication.mContext, "welcome", welcome);
            wooboo = JsonUtils.getString(rootObj, "wooboo");
            showadview = JsonUtils.getString(rootObj, "showadview");
            regurl = JsonUtils.getString(rootObj, "regurl");
            chatroom_user_info = JsonUtils.getString(rootObj, "chatroom_user_info");
            unicom_proxy_host = JsonUtils.getString(rootObj, "unicom_proxy_host");
            myactiv = JsonUtils.getString(rootObj, "myactiv");
            url = JsonUtils.getString(rootObj, "url");
            fullrecommend = JsonUtils.getString(rootObj, "fullrecommend");
            albumtype = JsonUtils.getString(rootObj, "albumtype");
            faq_pages = JsonUtils.getString(rootObj, "faq_pages");
            fullchannel = JsonUtils.getString(rootObj, "fullchannel");
            discussurl = JsonUtils.getString(rootObj, "discussurl");
            localarea = JsonUtils.getString(rootObj, "localarea");
            unicom_proxy_port_http = JsonUtils.getString(rootObj, "unicom_proxy_port_http");
            fullaodchannel = JsonUtils.getString(rootObj, "fullaodchannel");
            list_active = JsonUtils.getString(rootObj, "list_active");
            fullarea = JsonUtils.getString(rootObj, "fullarea");
            mycomm= JsonUtils.getString(rootObj, "mycomm");
            my_community = JsonUtils.getString(rootObj, "my_community");
            sinaredirect = JsonUtils.getString(rootObj, "sinaredirect");
            recommend = JsonUtils.getString(rootObj, "recommend");
            showwooboo = JsonUtils.getString(rootObj, "showwooboo");
            play_pages = JsonUtils.getString(rootObj, "play_pages");
            area = JsonUtils.getString(rootObj, "area");
            fullchannelCT = JsonUtils.getString(rootObj, "fullchannelCT");
            post_info = JsonUtils.getString(rootObj, "post_info");
            showyoumi = JsonUtils.getString(rootObj, "showyoumi");
            aodchannel = JsonUtils.getString(rootObj, "aodchannel");
            tencentredirect = JsonUtils.getString(rootObj, "tencentredirect");
            logo = JsonUtils.getString(rootObj, "logo");
            create_community = JsonUtils.getString(rootObj, "create_community");
            tencentkey = JsonUtils.getString(rootObj, "tencentkey");
            unicom_order_domain = JsonUtils.getString(rootObj, "unicom_order_domain");
            showsuteng = JsonUtils.getString(rootObj, "showsuteng");
            community = JsonUtils.getString(rootObj, "community");
            unicom_proxy_port_tcp = JsonUtils.getString(rootObj, "unicom_proxy_port_tcp");
            sinakey = JsonUtils.getString(rootObj, "sinakey");
            channelCT = JsonUtils.getString(rootObj, "channelCT");
            recommend_page_list = JsonUtils.getString(rootObj, "recommend_page_list");
            fullalbumtype = JsonUtils.getString(rootObj, "fullalbumtype");
            deny_download = JsonUtils.getString(rootObj, "deny_download");
            loginurl = JsonUtils.getString(rootObj, "loginurl");
            channel = JsonUtils.getString(rootObj, "channel");
            soltetro_room_id = JsonUtils.getString(rootObj, "soltetro_room_id");

            shake_url = JsonUtils.getString(rootObj, "shake_url");
            vote_url = JsonUtils.getString(rootObj, "vote_url");

            radio_share = JsonUtils.getString(rootObj, "radio_share");
            comm_community = JsonUtils.getString(rootObj, "comm_community");
            private_letter = JsonUtils.getString(rootObj, "private_letter");
            // Both integer switches come from JsonUtils.getInt, which replaces the defaults of 0
            // set at declaration.
            show_tuyy = JsonUtils.getInt(rootObj, "show_tuyy");
            yunSdk = JsonUtils.getInt(rootObj, "radioYunSdk");
            white_url = JsonUtils.getString(rootObj, "white_url");
            // "welcome_1" is read as a string and then parsed as a JSON array of Welcome1Data by
            // fastjson below.
            String welcome_1_json = JsonUtils.getString(rootObj, "welcome_1");
            Tool.logger().log("welcome_1","welcome1jostr="+welcome_1_json);
            // A non-empty value is parsed and its raw text is saved. An empty or absent value
            // saves "" under "welcome_1", which clears any list saved earlier, while the welcome_1
            // field keeps its previous content.
            if(!TextUtils.isEmpty(welcome_1_json)){
                // If the text is malformed, fastjson throws out of parse. By then every field
                // above has been assigned, but the "welcome_1" preference has not been written.
                welcome_1 = JSON.parseArray(welcome_1_json,Welcome1Data.class);
                AppPreferences.putString(SolteTroApplication.mContext, "welcome_1", welcome_1_json);
            }else{
                AppPreferences.putString(SolteTroApplication.mContext, "welcome_1", "");
            }
            Tool.logger().log("welcome_1","welcome_1="+welcome_1);
            // Guards the size log in case parseArray left welcome_1 null.
            if(welcome_1!=null){
                Tool.logger().log("welcome_1","welcome_1.size="+welcome_1.size());
            }

        }

    }

    /**
     * Filled by parse from the "category_root" key even though it is declared after the method.
     */
    public String category_root;
}
