/*
 * Handler for the language list's page results: after normal dispatch it stops the swipe-refresh
 * spinner for codes 10010, 10011 and 10012. For 10010 and 10012 it also pushes languagePage.datas
 * into the adapter when an adapter exists.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final LanguageListFragment outer;

    RefreshHandler(LanguageListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // super runs first, so any posted callback or handleMessage override still executes before
        // this switch.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 10010:
            case 10012:
                this.outer.swipeRefreshLayout.setRefreshing(false);
                if (this.outer.adapter != null) {
                    this.outer.adapter.setItems(this.outer.languagePage.datas);
                    return;
                }
                return;
            case 10011:
                this.outer.swipeRefreshLayout.setRefreshing(false);
                return;
            default:
                return;
        }
    }
}
