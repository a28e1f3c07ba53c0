/*
 * Handles load results for the recommend screen by message code. Codes 480 and 482 refresh the
 * slide header. 280 and 282 end the pull-to-refresh and rebuild the list. 281 ends the refresh and
 * shows an error only when nothing is listed.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

import cn.soltetro.protocol.BaseProtocolPage;

class PageLoadHandler extends Handler {
    final RecommendFragment6 owner;

    PageLoadHandler(RecommendFragment6 owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 480:
            case 482:
                owner.refreshSlideHeader();
                break;

            case 280:
            case 282:
                owner.refreshLayout.setRefreshing(false);
                // loaded is reset on success and on failure alike.
                owner.loaded = false;
                owner.updateListView(true);
                break;

            case 281:
                owner.refreshLayout.setRefreshing(false);
                owner.loaded = false;
                // A failure with rows already shown keeps them; the error view appears only for an
                // empty list.
                if (owner.adapter.getCount() <= 0) {
                    // Error style 1 is used for ERROR_NO_NETWORK and style 0 for any other error.
                    if (msg.arg1 == BaseProtocolPage.ERROR_NO_NETWORK) {
                        owner.showLoadError(1);
                    } else {
                        owner.showLoadError(0);
                    }
                }
                break;

            default:
                break;
        }
    }
}
