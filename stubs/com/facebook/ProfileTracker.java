/*
 * Stand-in for the Facebook Android SDK (sign-in, Graph requests, link sharing), written from this
 * app's calls; no network. Sign-in and sharing report cancel unless a test sets another outcome.
 */
package com.facebook;

/**
 * Follows changes of the signed-in profile; the app only keeps a field of this type.
 */
public abstract class ProfileTracker {
}
