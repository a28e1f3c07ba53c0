/*
 * When run, calls onConnected on each listener registered with the monitor's outer client, in the
 * list's iteration order.
 */
package com.easemob.chat;

import com.easemob.ConnectionListener;

class ConnectionListenerNotifier implements Runnable {

	final EMClient.ConnectionMonitor connection;

    ConnectionListenerNotifier(final EMClient.ConnectionMonitor connection){

        this.connection = connection;
    }

	@Override
	public void run() {
        for(final ConnectionListener l: connection.outer.connectionListeners){

            l.onConnected();
        }
	}
}
