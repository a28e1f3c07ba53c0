/*
 * Stand-in for Twitter Kit (sign-in, tweet composer), written from this app's calls; no network.
 * Sign-in reports a cancelled authorization.
 */
package com.twitter.sdk.android.core;

public class DefaultLogger {
    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }
}
