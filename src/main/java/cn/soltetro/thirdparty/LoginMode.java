package cn.soltetro.thirdparty;

/**
 * How the user signed in: YOUTING is the app's own account, the others are third-party ones.
 */
public enum LoginMode {
    NONE, YOUTING, QQ, SINA, WECHAT, FACEBOOKE, TWITTER
}
