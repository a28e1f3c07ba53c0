/*
 * Stand-in for Twitter Kit (sign-in, tweet composer), written from this app's calls; no network.
 * Sign-in reports a cancelled authorization.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    private final String consumerKey;
    private final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
