/*
 * Install callback for UpgradeDialog that forwards a click to installUpdateApk on the held
 * MainActivity; the clicked view is ignored.
 */
package cn.pelsarix.chinaradio;

import android.view.View;

import app.dialog.UpgradeDialog;

class ExitConfirmListener implements UpgradeDialog.InstallCallback {

    final MainActivity activity;

    ExitConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClicked(View v) {
        this.activity.installUpdateApk();
    }
}
