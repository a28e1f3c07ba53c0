/*
 * Update callback for UpgradeDialog. If MainActivity is not yet bound to UpdateService, it binds
 * with BIND_AUTO_CREATE, then sets the dialog's button text to 0%.
 */
package cn.pelsarix.chinaradio;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.UpgradeDialog;
import cn.soltetro.utils.UpdateService;

class UpdateConfirmListener implements UpgradeDialog.UpdateCallback {

    final MainActivity activity;

    UpdateConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClicked(View v) {
        // serviceBound stores the result of bindService, so a failed bind leaves it false and the
        // next click tries again.
        if (!this.activity.serviceBound) {
            this.activity.serviceBound = this.activity.bindService(new Intent(this.activity, UpdateService.class),
                    this.activity.serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }

        this.activity.updateDialog.setButtonText("0%");
    }
}
