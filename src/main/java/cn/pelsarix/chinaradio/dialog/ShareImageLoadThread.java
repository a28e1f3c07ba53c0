/*
 * Decodes shareimage.png from the app image directory on a background thread, stores the bitmap on
 * the dialog, then sends 111 so the handler applies it on its own thread.
 */
package cn.pelsarix.chinaradio.dialog;

import android.graphics.BitmapFactory;

import cn.soltetro.utils.FileUtils;

class ShareImageLoadThread extends Thread {

    final ShareImageHandler owner;

    ShareImageLoadThread(ShareImageHandler shareImageHandler) {
        this.owner = shareImageHandler;
    }

    @Override
    public void run() {
        this.owner.owner.shareBitmap = BitmapFactory.decodeFile(FileUtils.getImageDir() + "shareimage.png");
        this.owner.owner.handler.sendEmptyMessage(111);
    }

}
