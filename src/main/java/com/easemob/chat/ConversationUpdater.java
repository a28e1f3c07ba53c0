/*
 * Runnable that records a new position for a conversation in the core service, keyed by the
 * conversation's id and the position fixed at construction.
 */
package com.easemob.chat;

import com.easemob.chat.core.CoreService;

class ConversationUpdater implements Runnable {

	final EMConversation conversation;
	private final int position;

	ConversationUpdater(final EMConversation c, final int pos) {
		conversation = c;
		position = pos;
	}

	@Override
	public void run() {
		CoreService.getInstance().updatePosition(conversation.id, position);
	}

}
