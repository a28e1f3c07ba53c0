/*
 * Message handler for a RecommendFragment7: after normal dispatch it reacts to result codes either
 * by refreshing the slide area or by ending the pull-to-refresh state and then rebuilding content
 * or showing an empty state.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler6 extends Handler {
    final RecommendFragment7 fragment;

    RefreshHandler6(RecommendFragment7 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // super.dispatchMessage always runs first; the fragment is touched only while it has an
        // activity and is not detached.
        if (fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        switch (msg.what) {
            case 480:
            case 482: {
                fragment.refreshSlide();
            }
            break;
            case 280:
            case 282: {
                // Codes 280 and 282 stop the refresh spinner and clear isLoading so another load
                // can start, then call refreshTriple.
                fragment.refreshLayout.setRefreshing(false);

                fragment.isLoading = false;

                fragment.refreshTriple();
            }
            break;
            case 281: {
                fragment.refreshLayout.setRefreshing(false);
                fragment.isLoading = false;
                // msg.arg1 is passed to showEmptyState unchanged.
                fragment.showEmptyState(msg.arg1);
            }
            default:break;
        }
    }
}
