/*
 * Stand-in for the Tencent QQ open SDK (sign-in, sharing, user info, Tencent Weibo), written from
 * this app's calls; no network. Each call reports cancel unless a test sets another outcome; a
 * Tencent Weibo post always reports cancel.
 */
package com.tencent.open.t;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class Weibo {
    private final QQToken token;

    public Weibo(Context context, QQToken token) {
        this.token = token;
    }

    public void sendText(String content, IUiListener listener) {
        if (!token.isSessionValid()) {
            listener.onError(new UiError(-1, "not signed in", null));
        } else {
            listener.onCancel();
        }
    }
}
