/*
 * Routes album and slide load results to RecommendFragment5 after normal dispatch, and ignores
 * them once the fragment has no activity. The success codes stop pull-to-refresh, show the albums
 * and clear loading. The error code stops refresh, clears loading and passes arg1 to handleError.
 * Code 480 shows the slides.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler4 extends Handler {
    final RecommendFragment5 owner;
    RefreshHandler4(RecommendFragment5 o) {
        owner = o;
    }
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if (owner.getActivity() == null) return;
        switch (msg.what) {
            case 250:
            case 252: {
                owner.refreshLayout.setRefreshing(false);
                owner.showAlbums();
                owner.loading = false;
                break;
            }
            case 251: {
                owner.refreshLayout.setRefreshing(false);
                owner.loading = false;
                owner.handleError(msg.arg1);
                break;
            }
            case 480: {
                // Falls through into default, which only breaks.
                owner.showSlides();
            }
            default:
                break;
        }
    }
}
