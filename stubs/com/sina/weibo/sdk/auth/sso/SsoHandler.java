/*
 * Stand-in for the Sina Weibo Android SDK (sign-in, sharing), written from this app's calls; no
 * network. Sign-in and sharing report cancel unless a test sets another outcome.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    private static Object nextResult;

    public SsoHandler(Activity activity) {
    }

    /**
     * Tests only: the outcome of the next sign-in, an Oauth2AccessToken or a
     * WbConnectErrorMessage; none is a cancel.
     */
    public static synchronized void setNextResult(Object result) {
        nextResult = result;
    }

    public void authorize(WbAuthListener listener) {
        Object result;
        synchronized (SsoHandler.class) {
            result = nextResult;
            nextResult = null;
        }
        if (result instanceof Oauth2AccessToken) {
            listener.onSuccess((Oauth2AccessToken) result);
        } else if (result instanceof WbConnectErrorMessage) {
            listener.onFailure((WbConnectErrorMessage) result);
        } else {
            listener.cancel();
        }
    }

    /**
     * The sign-in answers at once, so no activity result is pending.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
