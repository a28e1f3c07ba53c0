/*
 * Cancel callback for an invite dialog whose click does nothing, so dismissing the dialog triggers
 * no action here.
 */
package cn.pelsarix.chinaradio.media;

import android.view.View;

import app.dialog.InviteDialog;

public class EmptyClickListener implements InviteDialog.CancelCallback {
    final InvitePrizeManager owner;
    public EmptyClickListener(InvitePrizeManager owner) {
        this.owner = owner;
    }
    @Override
    public void onClicked(View view) {

    }
}
