/*
 * Stand-in for Umeng analytics (MobclickAgent), written from this app's calls: no analytics server
 * here, so the session and page events are kept in memory.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    private static final List<String> events = new ArrayList<String>();

    public static void onResume(Context context) {
        add("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        add("pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        add("pageStart " + page);
    }

    public static void onPageEnd(String page) {
        add("pageEnd " + page);
    }

    private static synchronized void add(String event) {
        events.add(event);
    }

    /**
     * The events reported so far, oldest first.
     */
    public static synchronized List<String> getEvents() {
        return new ArrayList<String>(events);
    }
}
