/*
 * Leaves a chat room through the manager when run, then calls onSuccess on the callback if one was
 * given; no error path reaches the callback.
 */
package com.easemob.chat;

class RoomLeaveTask implements Runnable{

	final EMChatRoomManager manager;
	private final String roomId;
	private final com.easemob.EMCallback callback;

	RoomLeaveTask(EMChatRoomManager manager, final String roomId, final com.easemob.EMCallback callback) {

		this.manager = manager;
		this.roomId = roomId;
		this.callback = callback;
	}

	@Override
	public void run() {

		manager.doLeaveChatRoom(roomId);

		if (this.callback != null)
			callback.onSuccess();
	}

}
