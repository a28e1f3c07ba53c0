/*
 * Binds the player engine to the remote play service. On connect, it stores the proxy, registers
 * the engine's callback and then calls handleConnect. On disconnect, it clears the proxy and calls
 * handleDisconnect.
 */
package cn.zalvaza.engine;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.playback.ipc.IRemotePlayService;

import com.kobais.common.Tool;

class PlayServerConnection implements ServiceConnection {

	final PlayerEngine client;

	PlayServerConnection(PlayerEngine client) {
		this.client = client;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		client.service = IRemotePlayService.Stub.asInterface(service);
		Tool.logger().log("ServiceConnection onServiceConnected " + client.service);
		// A RemoteException here is swallowed, so handleConnect still runs even when callback
		// registration failed.
		try {
			client.service.registerCallback(client.callback);
			Tool.logger().log("ServiceConnection registerCallback " + client.callback);
		} catch (RemoteException e) {
		}
		client.handleConnect();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// The proxy is cleared before handleDisconnect runs, so the engine already sees no service
		// while it handles the drop.
		client.service = null;
		Tool.logger().log("ServiceConnection onServiceDisconnected");
		client.handleDisconnect();
	}

}
