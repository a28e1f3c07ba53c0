/*
 * Stand-in for Twitter Kit (sign-in, tweet composer), written from this app's calls; no network.
 * Sign-in reports a cancelled authorization.
 */
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    /**
     * Sign-in never completes here, so no session is active.
     */
    public T getActiveSession() {
        return null;
    }
}
