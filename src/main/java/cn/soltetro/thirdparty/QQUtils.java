/*
 * Handles QQ login, user-info queries and sharing to Qzone, QQ and QQ weibo through the Tencent
 * SDK. The constructor creates one Tencent instance that every later call uses. setHandler starts
 * a login. onLoginResult must then receive the activity results, which it passes to either the
 * current login listener or the shared share listener according to request code. share builds a
 * Tencent bundle per mode, substituting ThirdPartyConfig values when the share or image URL is
 * empty. For weibo it stores the text in shareText and either sends it at once or logs in first
 * with a different listener. initOpenidAndToken and getQQUserInfo apply a login JSON to the
 * session and read the profile.
 */
package cn.soltetro.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.soltetro.protocol.DjData;

import com.kobais.common.Tool;
import com.tencent.connect.UserInfo;
import com.tencent.open.t.Weibo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import org.json.JSONObject;

public class QQUtils extends ThirdPartyBase implements Handler.Callback, ShareTarget{

    private UserInfo userInfo;
    Tencent tencent;

    /**
     * One share listener instance serves every share mode and the routed share activity results.
     */
    private IUiListener shareListener	= new QQShareJsonListener(this);
    /**
     * Replaced on each login attempt, so onLoginResult routes a login result to whichever listener
     * was set last: the plain login listener or the weibo-share one.
     */
    private IUiListener loginListener;

    /**
     * Holds the weibo text between share and shareToWeibo, since a login may have to finish in
     * between.
     */
    private String shareText = "";

    public QQUtils(Context context)
    {
        this.context = context;
        initTencent();
    }

    private void initTencent(){
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }

    /**
     * Logged in means a valid session and a known openid; before initTencent runs this is false.
     */
    final boolean isLoggedIn(){
        if(tencent == null){
            return false;
        }
        return tencent.isSessionValid() && tencent.getQQToken().getOpenId() != null;
    }

    @Override
    protected void setHandler(Handler handler) {
        super.setHandler(handler);
        loginListener = new QQLoginListener(this);
        // context must be an Activity here, or the cast throws ClassCastException.
        tencent.login((Activity)context, "all", loginListener);
    }

    /**
     * Returning false lets a Handler using this callback run its own handleMessage for every
     * message.
     */
    @Override
    public boolean handleMessage(Message msg) {

        return false;
    }

    /**
     * getString throws JSONException for a missing key; the catch swallows it and leaves the
     * session untouched. The token is applied only when all three values are non-empty.
     */
    final void initOpenidAndToken(JSONObject jsonObject){
        try {
            String access_token = jsonObject.getString("access_token");
            String expires_in = jsonObject.getString("expires_in");
            String open_id = jsonObject.getString("openid");
            if(!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(open_id)){
                tencent.setAccessToken(access_token, expires_in);
                tencent.setOpenId(open_id);
            }

        }catch (Exception ex){
        }
    }

    @Override
    public void onLoginResult(Object... values) {
        super.onLoginResult(values);
        // A non-empty values array must hold [requestCode, resultCode, Intent]. Codes other than
        // the listed login and share ones are ignored.
        if(values == null || values.length <= 0)
            return;
        int requestCode = (int)values[0];
        if(requestCode == 11101){ // login request
            Tencent.onActivityResultData(requestCode, (int)values[1], (Intent)values[2], loginListener);
        }else if (requestCode == 10103 || requestCode == 10104 || requestCode == 11104) { // share requests
            Tencent.onActivityResultData(requestCode, (int)values[1], (Intent)values[2], shareListener);
        }
    }

    @Override
    public void shareWithCallback(ShareMode shareMode, Handler handler, Activity activity, SharedData sharedData, ShareCallback shareCallback){
        this.shareCallback = shareCallback;
        share(shareMode, handler, activity, sharedData);
    }
    /**
     * 委托处理Share.
     *
     * @param mode
     *            分享方式.
     */
    @Override
    public void share(ShareMode mode, Handler handler, Activity activity, SharedData dataContent) {
        if(mode == ShareMode.QQZONE){//分享到QQ空间
            final Bundle bundle = new Bundle();
            bundle.putInt("req_type", 1);
            bundle.putString("title", dataContent.title);
            bundle.putString("summary", dataContent.subTitle);
            // Only an exactly empty string triggers the fallback here; a null share_url is put
            // into the bundle as null.
            if(!"".equals(dataContent.share_url))
                bundle.putString("targetUrl", dataContent.share_url);
            else
                bundle.putString("targetUrl", ThirdPartyConfig.authSecret);
            ArrayList<String> imageUrl = new ArrayList<String>();
            if("".equals(dataContent.image_url)){
                imageUrl.add(ThirdPartyConfig.authToken);
            }else{
                imageUrl.add(dataContent.image_url);
            }
            bundle.putStringArrayList("imageUrl", imageUrl);
            tencent.shareToQzone(activity, bundle, shareListener);
        }
        else if(mode == ShareMode.QQ)
        {
            final Bundle bundle = new Bundle();

            // A non-empty share_url selects the link share (req_type 1). Otherwise the audio share
            // (req_type 2) is used.
            if(!TextUtils.isEmpty(dataContent.share_url)) //分享网页 图文
            {
                {
                    bundle.putInt("req_type", 1);
                    bundle.putString("title", dataContent.title);// 标题
                    bundle.putString("summary", dataContent.subTitle);// 摘要
                    if(!"".equals(dataContent.image_url)) {
                        bundle.putString("imageUrl", dataContent.image_url);// 内容地址
                    }else{
                        bundle.putString("imageUrl", ThirdPartyConfig.authToken);
                    }
                    if(!TextUtils.isEmpty(dataContent.share_url)) {
                        bundle.putString("targetUrl", dataContent.share_url);//这条分享消息被好友点击后的跳转URL。
                    }else{
                        bundle.putString("targetUrl", ThirdPartyConfig.authSecret);
                    }
                    bundle.putInt("cflag", 0);
                }
            }
            else //分享音乐 音频
            {

                bundle.putInt("req_type", 2);
                bundle.putString("title", dataContent.title);// 标题
                bundle.putString("summary", dataContent.subTitle);// 摘要
                // In this branch share_url is null or empty, so targetUrl is always
                // ThirdPartyConfig.authSecret.
                if(!TextUtils.isEmpty(dataContent.share_url))
                    bundle.putString("targetUrl", dataContent.share_url);
                else
                    bundle.putString("targetUrl", ThirdPartyConfig.authSecret);

                if("".equals(dataContent.image_url))
                {
                    bundle.putString("imageUrl", ThirdPartyConfig.authToken);
                }
                else
                {
                    bundle.putString("imageUrl", dataContent.image_url);// 内容地址
                }

                // audio_url is added only when play_url isn't exactly the empty string.
                if ( !"".equals(dataContent.play_url) )
                    bundle.putString("audio_url", dataContent.play_url);
                bundle.putInt("cflag", 0);
            }
            tencent.shareToQQ(activity, bundle, shareListener);
        }
        else if(mode == ShareMode.QQ_WB)
        {
            shareText = dataContent.longStr;
            // For DjData content the text is cut to 34 characters plus "...", and the URL is
            // appended with no separator. For example, 40 characters of text and a 20-character
            // URL give 34 + 3 + 20 = 57 characters.
            if(dataContent.baseData instanceof DjData && shareText.length() > 34) {
                shareText = shareText.substring(0, 34) + "...";
            }
            shareText = shareText + dataContent.share_url;
            // With a live session the text is sent now. Otherwise a login starts with
            // QQShareListener as loginListener, so onLoginResult routes its result there, and
            // shareText stays in the field for shareToWeibo.
            if(isLoggedIn()) {
                shareToWeibo();
            }else{
                loginListener = new QQShareListener(this);
                int i = tencent.login((Activity) context, "all", loginListener);
                Tool.getLogger().log("QQUtils share2Tweet " + " login " + i);
            }
        }
    }

    /**
     * Does nothing without a valid session; the profile arrives asynchronously on
     * QQUserInfoListener.
     */
    final void getQQUserInfo(){
        if(tencent == null || !tencent.isSessionValid())
            return;
        IUiListener listener = new QQUserInfoListener(this);
        userInfo = new UserInfo(context, tencent.getQQToken());
        userInfo.getUserInfo(listener);
    }

    /**
     * Sends the stored shareText with the current token and reports through the shared share
     * listener; tencent must already exist.
     */
    final void shareToWeibo(){
        Weibo weibo = new Weibo(context, tencent.getQQToken());
        weibo.sendText(shareText, shareListener);
    }
}
