package cn.soltetro.utils;

/**
 * 启动时的同步：读入订阅列表，再向服务器取更新。
 */
class StartSyncThread extends LoadSubscribeThread {

	StartSyncThread(SubscribeManager owner) {
		super(owner);
	}

	@Override
	public void run() {
		super.run();
		owner.refreshWithHandler(owner.uiHandler);
	}
}
