/*
 * Stand-in for the Tencent QQ open SDK (sign-in, sharing, user info, Tencent Weibo), written from
 * this app's calls; no network. Each call reports cancel unless a test sets another outcome; a
 * Tencent Weibo post always reports cancel.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
