/*
 * Stand-in for the Sina Weibo Android SDK (sign-in, sharing), written from this app's calls; no
 * network. Sign-in reports cancel; sharing reports cancel unless a test sets another outcome.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    final String appKey;
    final String redirectUrl;
    final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
