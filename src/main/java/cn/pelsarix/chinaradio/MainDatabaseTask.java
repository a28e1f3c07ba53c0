package cn.pelsarix.chinaradio;

import cn.pelsarix.chinaradio.database.MessageManager;

/**
 * 请求系统消息，消息变化时刷新侧边栏的红点
 */
class MainDatabaseTask implements Runnable {
    final MainActivity activity;

    MainDatabaseTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MessageManager manager = MessageManager.getInstance(activity);
        manager.setListener(activity.actionCallback);
        manager.requestMessages();
    }
}
