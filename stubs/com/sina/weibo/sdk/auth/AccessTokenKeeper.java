/*
 * Stand-in for the Sina Weibo Android SDK (sign-in, sharing), written from this app's calls; no
 * network. Sign-in reports cancel; sharing reports cancel unless a test sets another outcome.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AccessTokenKeeper {
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putLong("expires_in", token.getExpiresTime())
                .apply();
    }
}
