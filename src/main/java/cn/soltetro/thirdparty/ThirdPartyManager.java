package cn.soltetro.thirdparty;

import android.app.Activity;
import android.os.Handler;

import cn.pelsarix.chinaradio.analytics.EventReporter;

/**
 * Starts third-party sign-in and sharing (each share is also reported to EventReporter). Each call
 * makes the utils of its platform and keeps it, so that activity results can be handed to the last
 * one (getLoginUtils, getShareUtils).
 * The app carries no WeChat SDK: WeChat sign-in and sharing answer 608009 (WeChat client not
 * installed) to the handler.
 */
public class ThirdPartyManager {
    private static ThirdPartyManager instance;
    private ThirdPartyBase loginUtils;
    private ShareTarget shareUtils;

    public static synchronized ThirdPartyManager getInstance() {
        if (instance == null) {
            instance = new ThirdPartyManager();
        }
        return instance;
    }

    public ThirdPartyBase getLoginUtils() {
        return loginUtils;
    }

    public ShareTarget getShareUtils() {
        return shareUtils;
    }

    public void login(Handler handler, LoginMode mode, Activity activity) {
        switch (mode) {
            case QQ:
                loginUtils = new QQUtils(activity);
                break;
            case SINA:
                loginUtils = new SinaUtils(activity);
                break;
            case FACEBOOKE:
                loginUtils = new FaceBookUtils(activity);
                break;
            case TWITTER:
                loginUtils = new TwitterUtils(activity);
                break;
            default:
                if (handler != null) {
                    handler.sendEmptyMessage(608009);
                }
                return;
        }
        loginUtils.setHandler(handler);
    }

    public void share(ShareMode mode, Handler handler, Activity activity, SharedData data) {
        shareWithCallback(mode, handler, activity, data, null);
    }

    public void shareWithCallback(ShareMode mode, Handler handler, Activity activity, SharedData data, ShareCallback callback) {
        EventReporter.reportShare(data, mode);
        switch (mode) {
            case QQ:
            case QQZONE:
            case QQ_WB:
                shareUtils = new QQUtils(activity);
                break;
            case SINA:
                shareUtils = new SinaUtils(activity);
                break;
            case FACEBOOK:
                shareUtils = new FaceBookUtils(activity);
                break;
            case TWITTER:
                shareUtils = new TwitterUtils(activity);
                break;
            default:
                if (handler != null) {
                    handler.sendEmptyMessage(608009);
                }
                if (callback != null) {
                    callback.onFail();
                }
                return;
        }
        shareUtils.shareWithCallback(mode, handler, activity, data, callback);
    }
}
