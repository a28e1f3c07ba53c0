/*
 * Worker that renders the radio share layout to a bitmap, placing a QR code of the share URL in it
 * when there is one. It saves the result to the shared share image path, frees the bitmaps, and
 * reports 110 on success or 112 on any exception.
 */
package cn.pelsarix.chinaradio.dialog;

import android.text.TextUtils;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.FileUtils;

class QrCodeThread extends Thread {
    final ShareDialog3 dialog;

    QrCodeThread(ShareDialog3 shareDialog3) {
        this.dialog = shareDialog3;
    }

    @Override
    public void run() {
        try {
            // An empty URL skips the QR code, but the layout is still captured and saved.
            if(!TextUtils.isEmpty(this.dialog.sharedData.share_url)) {
                this.dialog.cachedBitmap = CommUtils.createQrCode(this.dialog.sharedData.share_url, 180, 180);
                this.dialog.qrCodeView.setImageBitmap(this.dialog.cachedBitmap);
            }

            this.dialog.thumbBitmap = CommUtils.viewToBitmap(this.dialog.radioLayoutView, CommUtils.getScreenWidth(), CommUtils.getScreenHeight());
            FileUtils.saveBitmap(this.dialog.thumbBitmap, ShareDialog3.shareImagePath);
            this.dialog.recycleBitmaps();
            if(this.dialog.dismissHandler != null) {
                this.dialog.dismissHandler.sendEmptyMessage(110);
            }

            return;
        }
        catch(Exception e) {
            e.printStackTrace();
            if(this.dialog.dismissHandler != null) {
                this.dialog.dismissHandler.sendEmptyMessage(112);
            }
        }
    }
}
