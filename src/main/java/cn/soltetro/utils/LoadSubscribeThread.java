package cn.soltetro.utils;

import cn.soltetro.protocol.RefreshData;

import java.util.ArrayList;

/**
 * 从 subscribe.dat 读入订阅列表，然后通知监听者。
 */
class LoadSubscribeThread extends Thread {
	final SubscribeManager owner;

	LoadSubscribeThread(SubscribeManager owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		Object obj = SerializationUtils.readFile(owner.subscribeFilePath);
		owner.subscribedItems = obj != null ? (ArrayList<RefreshData>) obj : new ArrayList<RefreshData>();
		owner.notifyListeners();
	}
}
