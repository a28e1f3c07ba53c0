/*
 * Stand-in for the Sina Weibo Android SDK (sign-in, sharing), written from this app's calls; no
 * network. Sign-in reports cancel; sharing reports cancel unless a test sets another outcome.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * A share comes back to the sharing activity as a new Intent (onNewIntent) that carries its result
 * code, which doResultIntent hands to the callback: 0 shared, 1 cancelled, 2 failed.
 */
public class WbShareHandler {
    public static final String RESP_ERRCODE = "_weibo_resp_errcode";
    private static int nextResult = 1;
    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Tests only: the result code of the next share.
     */
    public static synchronized void setNextResult(int resultCode) {
        nextResult = resultCode;
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        int result;
        synchronized (WbShareHandler.class) {
            result = nextResult;
            nextResult = 1;
        }
        activity.startActivity(new Intent(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(RESP_ERRCODE, result));
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (data == null || callback == null || !data.hasExtra(RESP_ERRCODE)) {
            return;
        }
        switch (data.getIntExtra(RESP_ERRCODE, 2)) {
            case 0:
                callback.onWbShareSuccess();
                break;
            case 1:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
