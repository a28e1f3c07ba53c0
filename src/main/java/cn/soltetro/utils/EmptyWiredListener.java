/*
 * Implements WiredControler.WiredListener with empty callbacks, for callers that need a listener
 * but ignore headset events.
 */
package cn.soltetro.utils;

import android.content.Context;

/**
 * 描述： 耳机监听类
 *  
 */
public class EmptyWiredListener implements WiredControler.WiredListener {
	
	@Override
	public void onConnected(Context context) {
	}

	@Override
	public void onDisconnected(Context context) {
	}
}
