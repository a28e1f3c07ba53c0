/*
 * Sends analytics events for init, login, register, article read, collect and share to
 * OnAirCollector. Each report method returns early unless the static enabled flag is set and
 * GetConf reports the cloud SDK open. It then builds a fresh JSONObject with the common fields
 * appCode, companyId, eventType and eventTime, and adds the fields for that event. Finally it logs
 * the object and passes it to OnAirCollector.sendEvent. Where a user id is needed, the register
 * name is used, falling back to the device IMEI when that name is empty.
 */
package cn.pelsarix.chinaradio.analytics;

import android.content.Context;
import android.text.TextUtils;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.thirdparty.ShareMode;
import cn.soltetro.thirdparty.SharedData;
import cn.soltetro.utils.GetConf;
import cn.soltetro.utils.UserManager;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.bean.CollectionBean;

import com.kobais.common.Tool;

import app.task.OnAirCollector;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

    /**
     * Display names written into the shareDest field of share events, chosen by ShareMode in
     * reportShare.
     */
    public final static String qqName = "QQ";
    public final static String wechatName = "微信";
    public final static String twitterName = "Twitter";
    public final static String facebookName = "Facebook";
    public final static String sinaName = "新浪微博";
    /**
     * Master switch, false by Java default, so every method here does nothing until some caller
     * sets it to true.
     */
    public static boolean enabled;

    /**
     * Evaluated once during class initialization, so SolteTroApplication.mContext must already be
     * set when this class is first touched, or initialization fails. If app_name resolves to "X",
     * appCode is "X_android_cri".
     */
    public final static String appCode = SolteTroApplication.mContext.getString(R.string.app_name) + "_android_cri";

    public final static String companyId = "cri";
    /**
     * Values written into the eventType field, one per report method.
     */
    public final static String eventRegister = "register";
    public final static String eventLogin = "login";
    public final static String eventRead = "read";
    public final static String eventCollect = "collect";
    public final static String eventShare = "share";
    public final static String eventInit = "init";

    /**
     * 初始化sdk
     */
    public static void init(Context context) {
        if (!enabled) {
            return;
        }
        // Passes the same appCode and companyId that every event later repeats in its payload.
        OnAirCollector.init(context, appCode, companyId);
    }

    /**
     * 上报登录事件
     */
    public static void reportLogin() {
        if (!enabled) {
            return;
        }
        // Second gate, read from runtime configuration on every call; both this and enabled must
        // pass before anything is built.
        if (!GetConf.getInstance().yunSdkIsOpen()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appCode", appCode);
            jsonObject.put("companyId", companyId);
            jsonObject.put("eventType", eventLogin);
            // formatTime is called per event, so eventTime reflects the moment this payload was
            // built, not when it is delivered.
            jsonObject.put("eventTime", OnAirCollector.formatTime());
            jsonObject.put("userName", UserManager.getInstance().getRegisterName());

            Tool.logger().log("Login collection:" + jsonObject);
            OnAirCollector.sendEvent(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报注册事件
     */
    public static void reportRegister() {
        if (!enabled) {
            return;
        }
        if (!GetConf.getInstance().yunSdkIsOpen()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appCode", appCode);
            jsonObject.put("companyId", companyId);
            jsonObject.put("eventType", eventRegister);
            jsonObject.put("eventTime", OnAirCollector.formatTime());

            String account = UserManager.getInstance().getRegisterName();
            // A null or empty register name (TextUtils.isEmpty covers both) makes userId the IMEI,
            // so anonymous users are still keyed by device; registered users are keyed by their
            // account name.
            jsonObject.put("userId", TextUtils.isEmpty(account) ? SolteTroApplication.getImei() : account);
            jsonObject.put("userName", UserManager.getInstance().getRegisterName());
            jsonObject.put("nickName", UserManager.getInstance().getNickname());
            jsonObject.put("sex", UserManager.getInstance().getSexText());
            // Empty strings keep these keys present in every register payload even though no
            // values are collected for them.
            jsonObject.put("age", "");
            jsonObject.put("address", "");
            jsonObject.put("phoneNumber", "");
            jsonObject.put("other ", "");

            Tool.logger().log("Register collection:" + jsonObject);
            OnAirCollector.sendEvent(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报文章阅读
     */
    public static void reportRead(GeneralBaseData bean) {
        if (!enabled) {
            return;
        }
        if (!GetConf.getInstance().yunSdkIsOpen()) {
            return;
        }

        // A null bean is dropped silently, and only after both enable checks have passed.
        if (bean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appCode", appCode);
            jsonObject.put("companyId", companyId);
            jsonObject.put("eventType", eventRead);
            jsonObject.put("eventTime", OnAirCollector.formatTime());
            String account = UserManager.getInstance().getRegisterName();
            jsonObject.put("userId", TextUtils.isEmpty(account) ? SolteTroApplication.getImei() : account);
            String domainName = "";
            // getHost keeps only the host part of an absolute URL, without scheme, port or path; a
            // null or malformed url throws, is printed, and leaves domain as the empty string
            // while the event still goes out.
            try {
                domainName = new URL(bean.url).getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonObject.put("domain", domainName);
            jsonObject.put("url", bean.url);
            jsonObject.put("title", bean.getTitle());
            // intro is sent as the summary of the article.
            jsonObject.put("content", bean.intro); // 摘要
            jsonObject.put("other", "");

            Tool.logger().log("upReadMsg:" + jsonObject);
            OnAirCollector.sendEvent(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报主动收藏事件
     */
    public static void reportCollection(CollectionBean bean) {
        if (!enabled) {
            return;
        }
        if (!GetConf.getInstance().yunSdkIsOpen()) {
            return;
        }

        if (bean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appCode", appCode);
            jsonObject.put("companyId", companyId);
            jsonObject.put("eventType", eventCollect);
            jsonObject.put("eventTime", OnAirCollector.formatTime());
            String account = UserManager.getInstance().getRegisterName();
            jsonObject.put("userId", TextUtils.isEmpty(account) ? SolteTroApplication.getImei() : account);
            String domainName = "";
            try {
                domainName = new URL(bean.url).getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonObject.put("domain", domainName);
            jsonObject.put("url", bean.url);
            // Unlike reportRead, the title comes from the collection's name field.
            jsonObject.put("title", bean.name);
            jsonObject.put("content", bean.intro); // 摘要
            jsonObject.put("other", "");

            Tool.logger().log("upCollectionMsg:" + jsonObject);
            OnAirCollector.sendEvent(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报分享事件
     */
    public static void reportShare(SharedData sharedData, ShareMode shareMode) {
        if (!enabled) {
            return;
        }
        if (!GetConf.getInstance().yunSdkIsOpen()) {
            return;
        }

        if (sharedData == null) {
            return;
        }

        // Both WeChat modes map to the same name; any mode not listed leaves shareDest empty
        // rather than failing.
        String shareDest = "";
        switch (shareMode) {
            case WECHAT:
            case WECHATRINF:
                shareDest = wechatName;
                break;
            case FACEBOOK:
                shareDest = facebookName;
                break;
            case TWITTER:
                shareDest = twitterName;
                break;
            case SINA:
                shareDest = sinaName;
                break;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appCode", appCode);
            jsonObject.put("companyId", companyId);
            jsonObject.put("eventType", eventShare);
            jsonObject.put("eventTime", OnAirCollector.formatTime());
            String account = UserManager.getInstance().getRegisterName();
            jsonObject.put("userId", TextUtils.isEmpty(account) ? SolteTroApplication.getImei() : account);
            String domainName = "";
            try {
                // Same host extraction as the other reports, applied to share_url; a failure
                // leaves domain empty.
                domainName = new URL(sharedData.share_url).getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonObject.put("domain", domainName);
            jsonObject.put("url", sharedData.share_url);
            jsonObject.put("title", sharedData.title);
            jsonObject.put("content", sharedData.subTitle); // 摘要
            // shareDest appears only in share events, alongside the usual read-style fields.
            jsonObject.put("shareDest", shareDest);
            jsonObject.put("other", "");

            Tool.logger().log("upShareMsg:" + jsonObject);
            OnAirCollector.sendEvent(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
