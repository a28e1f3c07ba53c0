/*
 * For message 201, replaces RecordListFragment's recordItems with the List in msg.obj and
 * refreshes the list. A null obj leaves the items unchanged, and other message codes are ignored.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class ListUpdateHandler extends Handler {
    final RecordListFragment fragment;


    ListUpdateHandler(RecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 201:
                List items = (List) msg.obj;
                if (items != null && items.size() >= 0) {
                    fragment.recordItems.clear();
                    fragment.recordItems.addAll(items);
                    fragment.refreshList();
                }
                break;
        }
    }
}
