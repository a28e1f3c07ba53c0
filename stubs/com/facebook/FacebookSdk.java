/*
 * Stand-in for the Facebook Android SDK (sign-in, Graph requests, link sharing), written from this
 * app's calls; no network. Sign-in and sharing report cancel unless a test sets another outcome.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
