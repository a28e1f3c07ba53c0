/*
 * Builds the invite picture on a worker thread by layering the round avatar, an invite line and a
 * QR code of shareUrl onto the background image. It writes the result to the image directory and
 * then sends 110 to the dialog's handler. Each step keeps its bitmap in a dialog field so that
 * recycleBitmaps can free them all once the file is saved.
 */
package cn.pelsarix.chinaradio.dialog;

import android.graphics.BitmapFactory;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.FileUtils;
import cn.pelsarix.chinaradio.R;

class ShareImageThread extends Thread {
    final InviteShareDialog dialog;

    ShareImageThread(InviteShareDialog inviteShareDialog) {
        this.dialog = inviteShareDialog;
    }

    // Draws avatar, invite text and QR code onto the background and saves the result as the share image
    @Override
    public void run() {
        // Positions come from a 2x-density design; density 3 gives a scale of 1.5, a width of 960,
        // a head top of 120 and a head size of 210, which puts the avatar's x at (960 - 210) / 2 =
        // 375.
        float scale = this.dialog.activity.getResources().getDisplayMetrics().density / 2f;
        int imageWidth = (int)(640 * scale);
        int headTop = (int)(80f * scale);
        int headSize = (int)(140f * scale);
        this.dialog.headBitmap = CommUtils.loadBitmap(this.dialog.activity, this.dialog.headUrl, R.drawable.ic_invite_prize_head_default, headSize);
        this.dialog.headBitmap = CommUtils.toRoundBitmap(this.dialog.headBitmap);
        this.dialog.backgroundBitmap = BitmapFactory.decodeResource(this.dialog.activity.getResources(), R.drawable.bg_share_view);
        this.dialog.compositeBitmap = CommUtils.combineBitmap(this.dialog.backgroundBitmap, this.dialog.headBitmap, (imageWidth - headSize) / 2, headTop);
        String inviteText = this.dialog.userName + "邀请您使用ChinaRadio";
        this.dialog.textBitmap = CommUtils.textToBitmap(inviteText, 30f);
        int halfTextWidth = this.dialog.textBitmap.getWidth() / 2;
        int centerX = imageWidth / 2;
        this.dialog.inviteTextBitmap = CommUtils.combineBitmap(this.dialog.compositeBitmap, this.dialog.textBitmap, centerX - halfTextWidth, headTop + headSize + (int)(12f * scale));
        this.dialog.qrBitmap = CommUtils.createQrCode(this.dialog.shareUrl, 180, 180);
        // The QR code's bottom edge lands at 929 design pixels; at scale 1.5, a code 180 pixels
        // tall starts at (int)(1393.5 - 180) = 1213.
        this.dialog.shareBitmap = CommUtils.combineBitmap(this.dialog.inviteTextBitmap, this.dialog.qrBitmap, centerX - this.dialog.qrBitmap.getWidth() / 2, (int)(929 * scale - this.dialog.qrBitmap.getHeight()));
        FileUtils.saveBitmap(this.dialog.shareBitmap, FileUtils.getImageDir() + "shareimage.png");
        this.dialog.recycleBitmaps();
        this.dialog.handler.sendEmptyMessage(110);
    }
}
