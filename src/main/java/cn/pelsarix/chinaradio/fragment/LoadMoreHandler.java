/*
 * Handles page-request results for a flow list fragment. Codes 280 and 282 stop the refresh
 * spinner, clear loading and redraw the list. Code 281 does the same cleanup, reports the error
 * code in arg1, steps the page number back and shows the no-more text.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

import cn.pelsarix.chinaradio.R;

class LoadMoreHandler extends Handler {
    final FlowListFragment owner;

    LoadMoreHandler(FlowListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The base dispatch runs first, so any message callback or handleMessage runs before the
        // switch.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 280:
            case 282:
                owner.refreshLayout.setRefreshing(false);
                owner.loading = false;
                owner.updateList(true);

                break;
            case 281:
                owner.refreshLayout.setRefreshing(false);
                owner.loading = false;
                owner.handleLoadError(msg.arg1);
                //翻页回退
                if (owner.requestData.pno > 1) {
                    owner.requestData.pno--;
                }
                if (owner.loadMoreText != null) {
                    owner.loadMoreText.setText(R.string.load_no_more);
                }

                break;

        }
    }
}
