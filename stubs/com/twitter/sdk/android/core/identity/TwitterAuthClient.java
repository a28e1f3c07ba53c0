/*
 * Stand-in for Twitter Kit (sign-in, tweet composer), written from this app's calls; no network.
 * Sign-in reports a cancelled authorization unless a test sets another outcome.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static Object nextResult;

    /**
     * Tests only: the outcome of the next authorization, a TwitterSession or a TwitterException;
     * none is a cancelled authorization.
     */
    public static synchronized void setNextResult(Object result) {
        nextResult = result;
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        Object result;
        synchronized (TwitterAuthClient.class) {
            result = nextResult;
            nextResult = null;
        }
        if (result instanceof TwitterSession) {
            TwitterCore.getInstance().getSessionManager().setActiveSession((TwitterSession) result);
            callback.success(new Result<TwitterSession>((TwitterSession) result));
        } else if (result instanceof TwitterException) {
            callback.failure((TwitterException) result);
        } else {
            callback.failure(new TwitterException("Authorization failed, request was canceled."));
        }
    }

    /**
     * The authorization answers at once, so no activity result is pending.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
