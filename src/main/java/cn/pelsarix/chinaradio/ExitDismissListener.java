/*
 * Install callback for UpgradeDialog that, like ExitConfirmListener, calls installUpdateApk on the
 * held MainActivity and ignores the view.
 */
package cn.pelsarix.chinaradio;

import android.view.View;

import app.dialog.UpgradeDialog;

class ExitDismissListener implements UpgradeDialog.InstallCallback {

    final MainActivity activity;

    ExitDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClicked(View v) {
        this.activity.installUpdateApk();
    }
}
