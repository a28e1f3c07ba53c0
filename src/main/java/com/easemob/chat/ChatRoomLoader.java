/*
 * Fetches one chat room by id through the manager when run, and hands the room, or the failure's
 * error code and text, to the callback if one was given.
 */
package com.easemob.chat;

import com.easemob.ValueCallback;
import com.easemob.exceptions.EaseMobException;

class ChatRoomLoader implements Runnable {

	final EMChatRoomManager manager;
	private final String roomId;
	private final ValueCallback callback;

	ChatRoomLoader(EMChatRoomManager manager, final String roomId, final ValueCallback callback){

        this.manager = manager;
		this.roomId = roomId;
		this.callback = callback;
	}
	
	@Override
	public void run() {

		try {

			EMChatRoom room = manager.doFetchChatRoom(roomId);
			if(callback != null){

				callback.onSuccess(room);
			}
				
		} catch (EaseMobException e) {

			if(callback != null){
				
				callback.onError(e.getErrorCode(), e.toString());
			}
		}
	}
}
