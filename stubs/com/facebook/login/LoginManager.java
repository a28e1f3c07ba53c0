/*
 * Stand-in for the Facebook Android SDK (sign-in, Graph requests, link sharing), written from this
 * app's calls; no network. Sign-in and sharing report cancel unless a test sets another outcome.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static Object nextResult;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Tests only: the outcome of the next sign-in, a LoginResult or a FacebookException; none is
     * a cancel.
     */
    public static synchronized void setNextResult(Object result) {
        nextResult = result;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Object result;
        synchronized (LoginManager.class) {
            result = nextResult;
            nextResult = null;
        }
        if (callback == null) {
            return;
        }
        if (result instanceof LoginResult) {
            AccessToken.setCurrentAccessToken(((LoginResult) result).getAccessToken());
            callback.onSuccess((LoginResult) result);
        } else if (result instanceof FacebookException) {
            callback.onError((FacebookException) result);
        } else {
            callback.onCancel();
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
