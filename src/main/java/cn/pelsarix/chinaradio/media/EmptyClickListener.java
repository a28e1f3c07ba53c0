package cn.pelsarix.chinaradio.media;

import android.view.View;

import app.dialog.InviteDialog;

/**
 * Cancel callback for the invite dialog; a click has no effect.
 */
class EmptyClickListener implements InviteDialog.CancelCallback {
    final InvitePrizeManager owner;
    EmptyClickListener(InvitePrizeManager owner) {
        this.owner = owner;
    }
    @Override
    public void onClicked(View view) {

    }
}
