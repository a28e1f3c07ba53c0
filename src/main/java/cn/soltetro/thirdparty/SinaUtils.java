/*
 * Signs a user in to Weibo and posts shares to it. The constructor installs the SDK and creates
 * the SSO handler, and setHandler starts authorization. onLoginResult passes the activity result
 * to SsoHandler, which reports to SinaAuthListener; that listener stores the token and calls
 * requestUserInfo, whose reply goes to SinaUserInfoCallback. share builds a WeiboMultiMessage and
 * sends it through a WbShareHandler kept in a field. handleActivityResult later uses that same
 * handler to deliver the outcome to a SinaShareListener.
 */
package cn.soltetro.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.SslConfig;
import cn.pelsarix.chinaradio.R;

import com.kobais.common.Tool;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class SinaUtils extends ThirdPartyBase implements ShareTarget {
    public static final int REQUEST_CODE = 6080091;

    private WbShareHandler shareHandler;
    private AuthInfo authInfo;
    // 封装了 "access_token"，"expires_in"，"refresh_token"，并提供了他们的管理功能
    Oauth2AccessToken accessToken;
    private SsoHandler ssoHandler;
    private WbAuthListener authListener;
    private WeiboMultiMessage shareMessage;

    /**
     * The context must be an AppCompatActivity because initSdk casts it to build the SsoHandler;
     * any other Context fails with ClassCastException.
     */
    public SinaUtils(Context context) {
        accessToken = null;
        shareMessage = null;

        // One auth listener is created here and reused for every authorize call.
        authListener = new SinaAuthListener(this);

        // The context must be set before initSdk, which passes it to AuthInfo, WbSdk.install and
        // SsoHandler.
        this.context = context;
        initSdk();
    }

    private void initSdk() {
        // This is the comma-separated permission scope sent with authorization, together with the
        // app key and redirect URL from ThirdPartyConfig.
        String SCOPE = "email,direct_messages_read,direct_messages_write," +
                "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                "follow_app_official_microblog," + "invitation_write";
        authInfo = new AuthInfo(context, ThirdPartyConfig.SinaConfig.appKey,
                ThirdPartyConfig.SinaConfig.redirectUrl, SCOPE);
        WbSdk.install(context, authInfo);
        ssoHandler = new SsoHandler((AppCompatActivity) context);
    }

    /**
     * A new client is built for each request, with 15-second connect, read and write timeouts. Its
     * socket factory, trust manager and hostname verifier come from SslConfig.
     */
    private OkHttpClient createHttpClient() {
        // okhttp3.OkHttpClient 是一个支持 SPDY、连接池、gzip、http 缓存的默认 HTTP 客户端。
        // 它可以响应一个 HTTP 请求。
        // 它可以使用 execute() 方法同步请求或者 enqueue() 方法异步请求一个 okhttp3.Call。
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 设置超时时间
        builder.connectTimeout(15L, TimeUnit.SECONDS).readTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS);
        builder.sslSocketFactory(SslConfig.sslSocketFactory(), SslConfig.trustManager());
        builder.hostnameVerifier(SslConfig.hostnameVerifier());
        return builder.build();
    }
    /**
     * 本接口用于获取新浪微博官方认证用户的个人资料。获取自己或获取别人的信息。
     */
    protected void requestUserInfo() {
        OkHttpClient client = createHttpClient();
        final String USERINFO_URL = "https://api.weibo.com/2/users/show.json?";
        // Both values come from the token that SinaAuthListener stored, so this runs only after a
        // valid authorization. The call is asynchronous, and its reply is handled by
        // SinaUserInfoCallback.
        String url = USERINFO_URL + "access_token=" + accessToken.getToken() + "&uid="
                + accessToken.getUid();
        // 日志中不输出 access_token
        Tool.logger().debug("getUserInfo:" + USERINFO_URL + "uid=" + accessToken.getUid());
        client.newCall(new Request.Builder()
                .url(url)
                .build())
                .enqueue(new SinaUserInfoCallback(this));
    }

    @Override
    protected void setHandler(Handler handler) {
        super.setHandler(handler);
        // Setting the handler also starts login: the base class stores the handler first, then
        // authorize opens Weibo authorization reporting to authListener.
        ssoHandler.authorize(authListener);
    }

    @Override
    public void onLoginResult(Object... args) {
        super.onLoginResult(args);
        // Expects exactly (requestCode, resultCode, Intent). Any other argument count is ignored,
        // and non-Integer first values fail at the unboxing casts.
        if (args != null && args.length == 3 && ssoHandler != null) {
            ssoHandler.authorizeCallBack((int) args[0], (int) args[1], (Intent) args[2]);
        }
    }

    @Override
    public void handleActivityResult(Intent data, Activity activity) {
       // shareHandler is null until share has run, so a result that arrives before any share is
       // dropped.
       if(shareHandler!=null){
           shareHandler.doResultIntent(data,new SinaShareListener(this));
       }
    }

    @Override
    public void shareWithCallback(ShareMode mode, Handler loginHandler, Activity loginActivity, SharedData data, ShareCallback callback) {
        // Storing the callback before sharing lets the SinaShareListener created later find it. A
        // later plain share call keeps whatever callback was stored last.
        this.shareCallback = callback;
        share(mode, loginHandler, loginActivity, data);
    }

    @Override
    public void share(ShareMode mode, Handler loginHandler, Activity loginActivity, SharedData data){
        // An empty longStr is replaced by a fixed promotional text, which changes the caller's
        // SharedData object.
        if (TextUtils.isEmpty(data.longStr)) {
            data.longStr = "SampleFM为您推荐（分享自@示例应用）";
        }

        // 1. 初始化微博的分享消息
        shareHandler = new WbShareHandler(loginActivity);
        //向微博注册应用
        shareHandler.registerApp();
        // A fresh message is built on each call, so no object from an earlier share carries over.
        shareMessage = new WeiboMultiMessage();

        TextObject textObject = new TextObject();

        // There are two layouts. Without link cards, the share is an image plus text with the URL
        // appended. With link cards, it is a webpage object with a thumbnail, the URL goes in
        // actionUrl, and the text holds longStr alone.
        if(!data.supportLinkCard) { // 分享图片消息
            Bitmap icon;
            // The image_url value "1" selects the bundled default head drawable; any other value
            // is loaded as a bitmap from that URL.
            if (!TextUtils.isEmpty(data.image_url) && "1".equals(data.image_url)) {
                icon = BitmapFactory.decodeResource(loginActivity.getResources(),
                        R.drawable.ic_invite_prize_head_default);
            } else {
                icon = CommUtils.loadBitmap(loginActivity, data.image_url);
            }
            ImageObject imageObject = new ImageObject();
            // A supplied data.bmp takes precedence over the icon, even though the icon has already
            // been loaded.
            imageObject.setImageObject(data.bmp != null ? data.bmp
                    : icon);
            shareMessage.imageObject = imageObject;
            // The URL is appended with no separator; for example, longStr "Listen " and share_url
            // "S" give the text "Listen S".
            textObject.text = data.longStr + data.share_url;
        } else { // 分享带链接的消息
            // 初始化 WebpageObject 对象
            WebpageObject mediaObject = new WebpageObject();
            //唯一标识
            mediaObject.identify = Utility.generateGUID();
            //标题  消息标题
            mediaObject.title = data.title;
            //描述 消息描述
            mediaObject.description = data.subTitle;

            Bitmap icon;
            if (!TextUtils.isEmpty(data.image_url) && "1".equals(data.image_url)) {
                icon = BitmapFactory.decodeResource(loginActivity.getResources(),
                        R.drawable.ic_invite_prize_head_default);
            } else {
                // This layout loads a thumbnail using the stored context, while the image layout
                // loads the full bitmap using loginActivity.
                icon = CommUtils.loadThumbBitmap(context, data.image_url);
            }

            mediaObject.setThumbImage(data.bmp != null ? data.bmp
                    : icon);
            //能分享出页面地址
            mediaObject.actionUrl = data.share_url;
            // defaultText is fixed and does not follow data.longStr.
            mediaObject.defaultText = "SampleFM为您推荐（分享自@示例应用）";
            shareMessage.mediaObject = mediaObject;
            textObject.text = data.longStr;
        }

        shareMessage.textObject = textObject;

        shareHandler.shareMessage(shareMessage, false);
    }
}
