/*
 * Stand-in for the Sina Weibo Android SDK (sign-in, sharing), written from this app's calls; no
 * network. Sign-in reports cancel; sharing reports cancel unless a test sets another outcome.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static synchronized void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
