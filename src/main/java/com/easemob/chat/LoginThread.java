/*
 * Holds the login arguments so that the session's login runs on a separate thread instead of the
 * caller's thread. The callback is passed to the session unchanged, and this thread does not
 * invoke it itself.
 */
package com.easemob.chat;

import com.easemob.EMCallback;

class LoginThread extends Thread {

	final ChatSession session;
	private final String username, password;
	private final boolean autoLogin;
	private final EMCallback callback;

	LoginThread(final ChatSession session, final String username,
			final String password, final boolean autoLogin,
			final EMCallback callback) {
		super();
		this.session = session;
		this.username = username;
		this.password = password;
		this.autoLogin = autoLogin;
		this.callback = callback;
	}

	@Override
	public void run() {
		session.login(username, password, autoLogin, callback);
	}
}
