/*
 * Stand-in for the Tencent QQ open SDK (sign-in, sharing, user info, Tencent Weibo), written from
 * this app's calls; no network. Each call reports cancel unless a test sets another outcome; a
 * Tencent Weibo post always reports cancel.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    private static Object nextResult;
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Tests only: the outcome of the next sign-in or share, a JSONObject (for a sign-in:
     * access_token, expires_in, openid) or a UiError; none is a cancel.
     */
    public static synchronized void setNextResult(Object result) {
        nextResult = result;
    }

    static void answer(IUiListener listener, Object result) {
        if (listener == null) {
            return;
        }
        if (result instanceof JSONObject) {
            listener.onComplete(result);
        } else if (result instanceof UiError) {
            listener.onError((UiError) result);
        } else {
            listener.onCancel();
        }
    }

    private static synchronized Object takeResult() {
        Object result = nextResult;
        nextResult = null;
        return result;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answer(listener, takeResult());
        return 0;
    }

    /**
     * Sign-in and sharing answer at once, so no activity result is pending.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(listener, takeResult());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(listener, takeResult());
    }
}
