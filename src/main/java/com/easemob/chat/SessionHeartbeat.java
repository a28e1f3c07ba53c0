/*
 * Performs one heartbeat tick. If the connection is up, it sends a heartbeat over the channel. If
 * not, it logs and returns early when there is no data connection. Otherwise it runs the session
 * cleaner and schedules the next tick, even if the send failed.
 */
package com.easemob.chat;

import com.easemob.cleanup.SessionCleaner;
import com.easemob.util.EMLog;
import com.easemob.util.NetworkUtil;

class SessionHeartbeat implements Runnable {

	final ChatSession session;

	SessionHeartbeat(ChatSession session) {
		this.session = session;
	}

	@Override
	public void run() {
		EMLog.debug("Session", "has network connection:" + NetworkUtil.hasNetworkConnection(session.context) + " has data conn:"
				+ NetworkUtil.hasDataConnection(session.context) + "isConnected to easemob server:" + EMClient.getInstance().isConnected());
		// The connection counts as down if any of these three checks fails, and no heartbeat is
		// sent on this path.
		if (session.connection == null || !session.connection.isConnected() || session.connection.getChannel() == null) {
			EMLog.debug("Session", "....no connection to server");
			try {
				// Without a data connection the tick returns here, so both cleanup and
				// rescheduling are skipped.
				if (NetworkUtil.hasDataConnection(session.context))
					EMLog.debug("Session", "... try to reconnect");
				else
					return;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else {
			try {
				EMLog.debug("Session", "send heartbeat");
				session.connection.getChannel().send(ChatSession.HEARTBEAT);
			} catch (Exception e) {
				EMLog.error("Session", e.toString());
			}
		}

		SessionCleaner.clean();
		session.scheduleNext();
	}
}
