/*
 * Handler that, for messages 10090, 10091 and 10092, stops LiveListFragment's refresh spinner and
 * clears its loading flag. Messages 10090 and 10092 then call onDataLoaded; 10091 shows an error
 * page only when the adapter holds no items, keeping any list already shown.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

import cn.soltetro.protocol.BaseProtocolPage;

class RefreshHandler7 extends Handler {
        RefreshHandler7(LiveListFragment fragment) {
            this.owner = fragment;
        }

        @Override
        public void dispatchMessage(Message message) {
            // Normal dispatch, including handleMessage, runs before the codes are checked.
            super.dispatchMessage(message);
            switch(message.what) {
                case 10090:
                case 10092:
                    owner.refreshLayout.setRefreshing(false);
                    owner.loading = false;
                    owner.onDataLoaded();
                    break;
                case 10091:
                    owner.refreshLayout.setRefreshing(false);
                    owner.loading = false;
                    if (owner.adapter.getCount() <= 0) {
                        // A no-network failure shows error state 1; any other failure shows state
                        // 0.
                        if (message.arg1 == BaseProtocolPage.ERROR_NO_NETWORK) {
                            owner.showLoadError(1);
                        } else {
                            owner.showLoadError(0);
                        }
                    }
            }

        }

        final LiveListFragment owner;
    }
