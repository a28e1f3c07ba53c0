/*
 * Reads every stored message on a background thread into the owner's allMessages, then posts what
 * 101 to its handler; does nothing if there is no database.
 */
package cn.pelsarix.chinaradio.fragment;

class LoadThread extends Thread {
	final SystemMsgFragment owner;

	LoadThread(SystemMsgFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if(this.owner.database != null) {
			this.owner.allMessages = this.owner.database.getAllMessages();
			this.owner.handler.sendEmptyMessage(101);
		}

	}
}
