/*
 * Stand-in for the Sina Weibo Android SDK (sign-in, sharing), written from this app's calls; no
 * network. Sign-in reports cancel; sharing reports cancel unless a test sets another outcome.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
