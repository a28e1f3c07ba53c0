/*
 * Worker thread that sets one position's read state to 1 in SystemMsgFragment's database, which it
 * reaches through the handler that started it. It does nothing when the database is null.
 */
package cn.pelsarix.chinaradio.fragment;

// 在新线程中更新指定位置的状态
class DelayedNotifyThread extends Thread {
    DelayedNotifyThread(LoadStateHandler owner, int pos) {
        super();
        this.owner = owner;
        this.position = pos;
    }

    @Override
    public void run() {
        if (owner.owner.database != null) {
            owner.owner.database.updateReadState(position, 1);
        }
    }
    final LoadStateHandler owner;
    final int position;
}
