/*
 * Declares a callback that reports whether a connection is now up.
 */
package cn.soltetro.utils;

public interface StateListener {

	public void onStateChanged(boolean isConnected);
}
