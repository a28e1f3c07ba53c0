/*
 * Routes slide-request results to the recommendation fragment. Codes 480 and 482 stop the spinner,
 * clear loading and rebuild the list, and 481 does the same without rebuilding.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

class RecommendHandler extends Handler {
    final RecommendFragment4 owner;

    RecommendHandler(RecommendFragment4 owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 480:
            case 482:
                owner.refreshLayout.setRefreshing(false);
                owner.loading = false;
                owner.buildSlideList();

                // Also called on success; onLoadError shows nothing once any items are present.
                owner.onLoadError(msg.arg1);
                break;
            case 481:
                owner.refreshLayout.setRefreshing(false);
                owner.loading = false;
                owner.onLoadError(msg.arg1);
                break;

        }
    }
}
