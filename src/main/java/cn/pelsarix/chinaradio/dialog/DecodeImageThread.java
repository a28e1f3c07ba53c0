/*
 * Decodes the saved share image file into the dialog's imageBitmap on a worker thread, then posts
 * 111, which ShareImageHandler2 handles by showing the bitmap and attaching it to the share data.
 */
package cn.pelsarix.chinaradio.dialog;

import android.graphics.BitmapFactory;

class DecodeImageThread extends Thread {
    final ShareImageHandler2 handler;

    DecodeImageThread(ShareImageHandler2 shareImageHandler2) {
        this.handler = shareImageHandler2;
    }

    @Override
    public void run() {
        this.handler.dialog.imageBitmap = BitmapFactory.decodeFile(ShareDialog3.shareImagePath);
        if(this.handler.dialog.dismissHandler != null) {
            this.handler.dialog.dismissHandler.sendEmptyMessage(111);
        }
    }
}
