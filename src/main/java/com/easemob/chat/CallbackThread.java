/*
 * Runs one delivery on its own thread. It asks the sender to deliver the item with the given id,
 * then notifies the optional callback.
 */
package com.easemob.chat;

import com.easemob.EMCallback;

class CallbackThread extends Thread {

	final ChatSender sender;

	private final EMCallback callback;

	private final int id;

	CallbackThread(final ChatSender sender, final int id,
			final EMCallback callback) {
		super();
		this.sender = sender;
		this.id = id;
		this.callback = callback;
	}

	@Override
	public void run() {
		sender.deliver(id);
		// The callback may be null. onSuccess runs only if deliver returns without throwing.
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
