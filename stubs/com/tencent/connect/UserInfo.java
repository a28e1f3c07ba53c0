/*
 * Stand-in for the Tencent QQ open SDK (sign-in, sharing, user info, Tencent Weibo), written from
 * this app's calls; no network. Each call reports cancel unless a test sets another outcome; a
 * Tencent Weibo post always reports cancel.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
    private static Object nextResult;
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Tests only: the answer of the next request, the user's JSONObject (nickname, gender,
     * figureurl_qq_1, figureurl_qq_2) or a UiError; none is a cancel.
     */
    public static synchronized void setNextResult(Object result) {
        nextResult = result;
    }

    public void getUserInfo(IUiListener listener) {
        Object result;
        synchronized (UserInfo.class) {
            result = nextResult;
            nextResult = null;
        }
        if (!token.isSessionValid()) {
            listener.onError(new UiError(-1, "not signed in", null));
        } else if (result instanceof JSONObject) {
            listener.onComplete(result);
        } else if (result instanceof UiError) {
            listener.onError((UiError) result);
        } else {
            listener.onCancel();
        }
    }
}
