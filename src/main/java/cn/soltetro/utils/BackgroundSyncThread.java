package cn.soltetro.utils;

/**
 * 后台同步：保存订阅列表，再向服务器取订阅内容的更新。
 */
class BackgroundSyncThread extends Thread {
	final SubscribeManager owner;

	BackgroundSyncThread(SubscribeManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		SerializationUtils.writeFile(owner.subscribedItems, owner.subscribeFilePath);
		owner.refreshWithHandler(owner.uiHandler);
	}
}
