/*
 * Runs the session's logout on its own thread and writes a debug log line first.
 */
package com.easemob.chat;

import com.easemob.util.EMLog;

class LogoutThread extends Thread {

	final ChatSession session;

	LogoutThread(final ChatSession session) {
		super();
		this.session = session;
	}

	@Override
	public void run() {
		EMLog.debug("Session", "Session logout");
		session.logout();
	}
}
