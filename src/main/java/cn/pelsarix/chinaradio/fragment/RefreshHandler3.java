/*
 * Handles detail-request results for a special detail fragment. Codes 610 and 612 clear loading
 * and prepare sharing, and 611 clears loading and reports the error code in arg1. Each of these
 * codes hides the loading view.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RefreshHandler3 extends Handler {
    final SpecialDetailFragment owner;

    RefreshHandler3(SpecialDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 610:
            case 612:
                owner.loading = false;
                owner.prepareShare();
                owner.loadingView.setVisibility(View.GONE);
                break;
            case 611:
                owner.loading = false;
                owner.handleLoadError(msg.arg1);
                owner.loadingView.setVisibility(View.GONE);
                break;

        }
    }
}
