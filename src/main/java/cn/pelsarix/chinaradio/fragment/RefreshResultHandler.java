/*
 * Ends a pull-to-refresh in the recommend fragment when a load result arrives: the spinner stops
 * and the loading flag clears, then the list is rebuilt or an empty or error state is shown.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshResultHandler extends Handler {
    final RecommendFragment3 fragment;

    RefreshResultHandler(RecommendFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);

        switch (msg.what) {
            case 610:
            case 612:
                fragment.refreshLayout.setRefreshing(false);
                fragment.loading = false;
                fragment.updateListData(false);
                break;
            case 611:
                fragment.refreshLayout.setRefreshing(false);
                fragment.loading = false;
                // Code 611 hands its arg1 to showEmptyOrError instead of updating the list.
                fragment.showEmptyOrError(msg.arg1);
                break;
            default:
                break;
        }
    }
}
