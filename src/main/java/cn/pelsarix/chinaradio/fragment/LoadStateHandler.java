/*
 * Applies message-list results to SystemMsgFragment and starts background read-state updates. Code
 * 101 chooses between the list and the empty view. Code 103 appends a fetched page to
 * cachedMessages and decides from its size whether more remain. MSG_REFRESH_ADAPTER hands a
 * position to a new DelayedNotifyThread.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.R;

class LoadStateHandler extends Handler {
    final SystemMsgFragment owner;

    LoadStateHandler(SystemMsgFragment s) {
        owner = s;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                if (ListUtils.isNotEmpty(owner.allMessages)) {
                    owner.listView.setVisibility(View.VISIBLE);
                    owner.emptyView.setVisibility(View.GONE);
                    owner.showCurrentPage();
                } else {
                    owner.emptyView.setVisibility(View.VISIBLE);
                    owner.listView.setVisibility(View.GONE);
                }
                break;
            case 103: {
                if (ListUtils.isNotEmpty(owner.pageMessages)) {
                    owner.cachedMessages.addAll(owner.pageMessages);
                }
                // A full page means more may follow. For example, pageSize 20 with 20 fetched sets
                // loading true and shows load-more, while 7 fetched sets it false. pageMessages
                // must be non-null here.
                if (owner.pageMessages.size() >= owner.pageSize) {
                    // 还有更多，可继续加载
                    owner.loading = true;
                    if (owner.footerTitle != null) {
                        owner.footerTitle.setText(R.string.load_more);
                    }
                } else {
                    // 没有更多数据了
                    owner.loading = false;
                    if (owner.footerTitle != null) {
                        owner.footerTitle.setText(R.string.load_no_more);
                    }
                }
                if (owner.adapter != null) {
                    owner.adapter.setMessages(owner.cachedMessages);
                }
                break;
            }
            case MSG_REFRESH_ADAPTER: {
                // 在后台线程中更新该位置的状态
                int pos = msg.arg1;
                new DelayedNotifyThread(this, pos).start();
                break;
            }
        }
    }

    /**
     * Package-visible so that senders use the same code, with arg1 carrying the position.
     */
    static final int MSG_REFRESH_ADAPTER = 0x66;
}
