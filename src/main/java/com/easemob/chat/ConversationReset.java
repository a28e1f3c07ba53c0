/*
 * Runnable that resets the stored state of a conversation in the core service, keyed by the
 * conversation's id.
 */
package com.easemob.chat;

import com.easemob.chat.core.CoreService;

class ConversationReset implements Runnable {

	final EMConversation conversation;

	ConversationReset(EMConversation c) {
		conversation = c;
	}

	@Override
	public void run() {
		CoreService.getInstance().reset(conversation.id);
	}

}
