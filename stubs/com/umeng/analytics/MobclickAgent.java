/*
 * Stand-in for Umeng analytics (MobclickAgent), written from this app's calls: no analytics server
 * here, so the session and page events go nowhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
