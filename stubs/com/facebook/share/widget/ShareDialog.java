/*
 * Stand-in for the Facebook Android SDK (sign-in, Graph requests, link sharing), written from this
 * app's calls; no network. Sign-in and sharing report cancel unless a test sets another outcome.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private static Object nextResult;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    /**
     * Tests only: the outcome of the next share, a Sharer.Result or a FacebookException; none is
     * a cancel.
     */
    public static synchronized void setNextResult(Object result) {
        nextResult = result;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback, int requestCode) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        Object result;
        synchronized (ShareDialog.class) {
            result = nextResult;
            nextResult = null;
        }
        if (callback == null) {
            return;
        }
        if (result instanceof Sharer.Result) {
            callback.onSuccess((Sharer.Result) result);
        } else if (result instanceof FacebookException) {
            callback.onError((FacebookException) result);
        } else {
            callback.onCancel();
        }
    }
}
