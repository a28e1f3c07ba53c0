/*
 * Handler that RecomListFragment registers with the player engine. After normal dispatch, it
 * refreshes the fragment's adapter for messages whose what is 1000, and skips this while no
 * adapter exists.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

class AdapterRefreshHandler extends Handler {
    final RecomListFragment owner;
    AdapterRefreshHandler(RecomListFragment o) {
        super();
        owner = o;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if (msg.what == 1000) {
            if (owner.adapter != null) owner.adapter.notifyDataSetChanged();
        }
    }
}
