/*
 * Handles load results for a RelatedAppFragment on the thread that created the handler. A finished
 * load or refresh stops the refresh spinner, clears isLoading and updates the list. A failure
 * stops the spinner, clears isLoading and passes arg1 to onError.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler2 extends Handler {
    final RelatedAppFragment fragment;

    RefreshHandler2(RelatedAppFragment relatedAppFragment) {
        super();
        fragment = relatedAppFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 加载或刷新完成
            case 280:
            case 282:
                fragment.refreshLayout.setRefreshing(false);
                fragment.isLoading = false;
                fragment.updateList();
                break;
            // 加载失败
            case 281:
                fragment.refreshLayout.setRefreshing(false);
                fragment.isLoading = false;
                fragment.onError(msg.arg1);
                break;
            default:
                break;
        }
    }
}
