/*
 * After a connection comes up, sends one join request for each room the manager lists as joined,
 * all in a single batch. Disconnects are ignored.
 */
package com.easemob.chat;

import com.easemob.ConnectionListener;
import com.easemob.chat.core.PendingRequest;

import java.util.ArrayList;
import java.util.List;

class RoomRejoinListener implements ConnectionListener {

	final EMChatRoomManager manager;

	RoomRejoinListener(final EMChatRoomManager manager){

		this.manager = manager;
	}

	@Override
	public void onDisconnected(int error) {


	}

	@Override
	public void onConnected() {

		if(manager.roomsRejoined)
			return;

		List<EMChatRoom> rooms = manager.getJoinedChatRooms();

		//rejoin rooms
		if(rooms.size() > 0){

			List<PendingRequest> requests = new ArrayList<PendingRequest>();
			for(EMChatRoom room : rooms){

				requests.add(new JoinChatRoomRequest(room.getRoomId(), manager));
			}

			manager.requestSender.sendRequests(requests);
		}

		// Set even when no rooms were joined, so later onConnected calls on this manager return
		// early.
		manager.roomsRejoined = true;
	}
}
