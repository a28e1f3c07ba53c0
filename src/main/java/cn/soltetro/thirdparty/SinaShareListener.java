/*
 * Maps the Weibo share result to a toast and, when one is set, to the matching shareCallback
 * method. SinaUtils.handleActivityResult creates a fresh instance of this listener for each result
 * it delivers. The toasts use utils.context rather than the share activity.
 */
package cn.soltetro.thirdparty;

import android.widget.Toast;

import cn.pelsarix.chinaradio.R;

import com.sina.weibo.sdk.share.WbShareCallback;

class SinaShareListener implements WbShareCallback {
    final SinaUtils utils;

    SinaShareListener(SinaUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onWbShareSuccess() {
        Toast.makeText(utils.context, R.string.share_success, Toast.LENGTH_SHORT).show();

        if(utils.shareCallback != null) {
            utils.shareCallback.onSuccess();
        }
    }

    @Override
    public void onWbShareCancel() {
        Toast.makeText(utils.context, R.string.share_cancel, Toast.LENGTH_SHORT).show();

        if(utils.shareCallback != null) {
            utils.shareCallback.onCancel();
        }
    }


    @Override
    public void onWbShareFail() {
        Toast.makeText(utils.context, R.string.share_fail, Toast.LENGTH_SHORT).show();
        if(utils.shareCallback != null) {
            utils.shareCallback.onFail();
        }
    }
}
