/*
 * Share callback that closes the dialog only after a successful share; a cancelled or failed share
 * leaves it open.
 */
package cn.pelsarix.chinaradio.dialog;

import cn.soltetro.thirdparty.ShareCallback;

class DismissShareCallback implements ShareCallback {
    final ShareDialog3 dialog;

    DismissShareCallback(ShareDialog3 shareDialog3) {
        this.dialog = shareDialog3;
    }

    @Override
    public void onSuccess() {
        this.dialog.dismiss();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFail() {
    }
}
