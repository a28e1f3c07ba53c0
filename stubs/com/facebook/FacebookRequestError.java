/*
 * Stand-in for the Facebook Android SDK (sign-in, Graph requests, link sharing), written from this
 * app's calls; no network. Sign-in and sharing report cancel unless a test sets another outcome.
 */
package com.facebook;

public final class FacebookRequestError {
    private final String errorMessage;

    public FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
