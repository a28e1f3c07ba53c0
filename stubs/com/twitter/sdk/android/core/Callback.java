/*
 * Stand-in for Twitter Kit (sign-in, tweet composer), written from this app's calls; no network.
 * Sign-in reports a cancelled authorization.
 */
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
