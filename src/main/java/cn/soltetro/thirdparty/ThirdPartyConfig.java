package cn.soltetro.thirdparty;

/**
 * App keys and defaults of the sign-in and share platforms. The keys are placeholders: the app's
 * own keys go here for a release.
 */
public final class ThirdPartyConfig {
    /**
     * Link shared to QQ and Qzone when the content has none.
     */
    public static final String authSecret = "";
    /**
     * Image shared to QQ and Qzone when the content has none.
     */
    public static final String authToken = "";

    public static final class SinaConfig {
        public static final String appKey = "YOUR_WEIBO_APP_KEY";
        public static final String redirectUrl = "https://api.weibo.com/oauth2/default.html";
    }
}
