package cn.soltetro.thirdparty;

/**
 * Share targets: WeChat friend, WeChat moments, QQ, Qzone, Tencent Weibo, Sina Weibo, Facebook, Twitter.
 */
public enum ShareMode {
    WECHAT, WECHATRINF, QQ, QQZONE, QQ_WB, SINA, FACEBOOK, TWITTER
}
