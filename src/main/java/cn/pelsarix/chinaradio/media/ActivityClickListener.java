/*
 * Confirm-button callback for an invite dialog that opens the action page from the given activity
 * through ActivityNavigator. It also keeps the InvitePrizeManager passed in.
 */
package cn.pelsarix.chinaradio.media;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.InviteDialog;
import cn.pelsarix.chinaradio.ActivityNavigator;

public class ActivityClickListener implements InviteDialog.EnsureCallback {
    final InvitePrizeManager owner;
    final AppCompatActivity activity;

    public ActivityClickListener(InvitePrizeManager owner, AppCompatActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClicked(View view) {
        // The clicked view is ignored. Only the held activity is used as the context for
        // navigation.
        ActivityNavigator.openActionPage(activity);
    }
}
