/*
 * Stand-in for the Tencent QQ open SDK (sign-in, sharing, user info, Tencent Weibo), written from
 * this app's calls; no network. Each call reports cancel unless a test sets another outcome; a
 * Tencent Weibo post always reports cancel.
 */
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String accessToken;
    private String openId;
    private long expireTimeInMillis;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        this.expireTimeInMillis = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000L;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expireTimeInMillis;
    }
}
