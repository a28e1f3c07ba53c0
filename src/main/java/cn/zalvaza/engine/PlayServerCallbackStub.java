/*
 * Binder-side service stub that adds and removes client callbacks in the server's callback list;
 * null callbacks are ignored.
 */
package cn.zalvaza.engine;

import app.playback.ipc.IRemotePlayService;
import app.playback.ipc.IRemotePlayServiceCallback;

class PlayServerCallbackStub extends IRemotePlayService.Stub {

	final PlayServer server;

	PlayServerCallbackStub(PlayServer server) {
		this.server = server;
	}

	@Override
	public void unregisterCallback(IRemotePlayServiceCallback callback) {
		if (callback != null) {
			server.callbackList.unregister(callback);
		}
	}
	@Override
	public void registerCallback(
			IRemotePlayServiceCallback callback) {
		if (callback != null) {
			server.callbackList.register(callback);
			// A successful registration resets the static retry counter shared through PlayServer.
			PlayServer.retryCount = 0;
		}
	}
	
}
