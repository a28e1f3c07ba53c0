/*
 * Applies actions to a PlayHeartDatabase owner according to msg.what. Codes 1 and 2 start the
 * heartbeat and friend uploads, and the other codes clean up the owner's pending data and flags.
 */
package cn.zalvaza.engine;

import android.os.Handler;
import android.os.Message;

import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.FriendsPageData;

class MessageHandler extends Handler {

	final PlayHeartDatabase owner;

	MessageHandler(PlayHeartDatabase host){
		this.owner=host;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				owner.uploadPlayHeartBeats();
				break;
			case 2:
				owner.uploadFriends();
				break;
			// The uploaded beats are deleted from the table, then cleared. Codes 650 to 652 all
			// release the uploading flag.
			case 650:
			case 652:
				if (owner.pendingBeats!=null && owner.pendingBeats.size() > 0) {
					for (int i = 0; i < owner.pendingBeats.size(); i++) {
						if (owner.pendingBeats.get(i) != null) {
							owner.deleteHeartBeat(owner.pendingBeats.get(i));
						}
					}
					owner.pendingBeats.clear();
				}
				owner.uploading = false;
				break;
			// Unlike 650 and 652, this code leaves the pending beats in place.
			case 651:
				owner.uploading = false;
				break;
			case 670:
			case 672:
				// Each entry of friendsPage stores its own id against its dj's id through
				// updateFriendId.
				if (owner.friendsPage != null && owner.friendsPage.mData.size() > 0) {
					for (int i = 0; i < owner.friendsPage.mData.size(); i++) {
						FriendsPageData data = owner.friendsPage.mData.get(i);
						owner.updateFriendId(((BaseData) data.dj).id, data.id);
					}
				}
				if (owner.pendingKeys.size() > 0) {
					for (int i = 0; i < owner.pendingKeys.size(); i++) {
						// Each pending key has the form id|state, split on an escaped bar because
						// split takes a regex. fsvOne sets that friend's fsv to "2", fsvNone
						// deletes the friend, and any other state is left alone.
						String id = owner.pendingKeys.get(i).split("\\|")[0];
						String state = owner.pendingKeys.get(i).split("\\|")[1];
						if (state.equals(PlayHeartDatabase.fsvOne)) {
							owner.updateFriendFsv(id, "2");
						} else if (state.equals(PlayHeartDatabase.fsvNone)) {
							owner.deleteFriend(id);
						}
					}
					owner.pendingKeys.clear();
				}
				break;
		}
	}
}
