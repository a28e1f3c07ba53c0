/*
 * Stand-in for the Facebook Android SDK (sign-in, Graph requests, link sharing), written from this
 * app's calls; no network. Sign-in and sharing report cancel unless a test sets another outcome.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
