/*
 * Stand-in for the Sina Weibo Android SDK (sign-in, sharing), written from this app's calls; no
 * network. Sign-in reports cancel; sharing reports cancel unless a test sets another outcome.
 */
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class Oauth2AccessToken {
    private final String token;
    private final String uid;
    private final long expiresTime;

    /**
     * expiresIn: seconds from now.
     */
    public Oauth2AccessToken(String token, String uid, long expiresIn) {
        this.token = token;
        this.uid = uid;
        this.expiresTime = System.currentTimeMillis() + expiresIn * 1000L;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }
}
