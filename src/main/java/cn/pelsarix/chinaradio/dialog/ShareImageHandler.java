/*
 * Drives the loading of the share image for an InviteShareDialog on this handler's thread. Message
 * 110 starts a ShareImageLoadThread. Message 111 is sent by that thread once decoding ends, and it
 * updates the dialog's views and share data.
 */
package cn.pelsarix.chinaradio.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ShareImageHandler extends Handler {

    final InviteShareDialog owner;

    ShareImageHandler(InviteShareDialog shareDialog) {
        this.owner = shareDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 110:
                if (this.owner.imageView != null) {
                    new ShareImageLoadThread(this).start();
                    return;
                }
                return;
            case 111:
                if (this.owner.progressBar != null) {
                    this.owner.progressBar.setVisibility(View.GONE);
                }
                // decodeFile returns null when the file is missing or cannot be decoded; in that
                // case only the progress bar is hidden, and the image and share data are left
                // unchanged.
                if (!(this.owner.imageView == null || this.owner.shareBitmap == null)) {
                    this.owner.imageView.setImageBitmap(this.owner.shareBitmap);
                }
                if (!(this.owner.shareData == null || this.owner.shareBitmap == null)) {
                    this.owner.shareData.bmp = this.owner.shareBitmap;
                    return;
                }
                return;
            default:
                return;
        }
    }

}
