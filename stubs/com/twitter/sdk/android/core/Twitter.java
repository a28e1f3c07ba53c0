/*
 * Stand-in for Twitter Kit (sign-in, tweet composer), written from this app's calls; no network.
 * Sign-in reports a cancelled authorization.
 */
package com.twitter.sdk.android.core;

import android.content.Context;

public final class Twitter {
    private static TwitterConfig config;

    public static synchronized void initialize(Context context) {
        if (config == null) {
            config = new TwitterConfig.Builder(context).build();
        }
    }

    public static synchronized void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
