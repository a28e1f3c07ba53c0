/*
 * Close callback for UpgradeDialog whose click handler is empty, so a close click does no extra
 * work here.
 */
package cn.pelsarix.chinaradio;

import android.app.Activity;
import android.view.View;

import app.dialog.UpgradeDialog;

class EmptyDialogListener implements UpgradeDialog.CloseCallback {

    final Activity activity;

    EmptyDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClicked(View v) {
    }
}
