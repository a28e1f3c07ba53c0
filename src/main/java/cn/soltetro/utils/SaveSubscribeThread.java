package cn.soltetro.utils;

/**
 * 把订阅列表写到 subscribe.dat。
 */
class SaveSubscribeThread extends Thread {
	final SubscribeManager owner;

	SaveSubscribeThread(SubscribeManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		SerializationUtils.writeFile(owner.subscribedItems, owner.subscribeFilePath);
	}
}
