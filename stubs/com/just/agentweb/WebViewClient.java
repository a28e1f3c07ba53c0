/*
 * Stand-in for AgentWeb (com.just.agentweb), written from this app's calls: a thin wrapper that puts
 * a WebView with a progress line into the given parent and loads the page.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
