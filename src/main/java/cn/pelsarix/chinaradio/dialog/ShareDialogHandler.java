/*
 * Handler owned by ShareInnerHandlerDialog that reacts to codes sent during a share. Codes -4 and
 * -2 only close the dialog if it is showing; code 0 also notifies the activity; any other code is
 * ignored.
 */
package cn.pelsarix.chinaradio.dialog;

import android.os.Handler;
import android.os.Message;

import cn.pelsarix.chinaradio.SolteTro_Action;

class ShareDialogHandler extends Handler {
    final ShareInnerHandlerDialog owner;

    ShareDialogHandler(ShareInnerHandlerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -4:
                // The isShowing() check before each dismiss means a code that arrives after the
                // dialog has closed changes nothing.
                if (this.owner.isShowing()) {
                    this.owner.dismiss();
                    return;
                }
                return;
            case -2:
                if (this.owner.isShowing()) {
                    this.owner.dismiss();
                    return;
                }
                return;
            case 0:
                // 0 reports success to the activity when it is an SolteTro_Action, then closes the
                // dialog.
                if (this.owner.activity instanceof SolteTro_Action) {
                    ((SolteTro_Action) this.owner.activity).shareBFCSuccess();
                }
                if (this.owner.isShowing()) {
                    this.owner.dismiss();
                    return;
                }
                return;
            default:
                return;
        }
    }

}
