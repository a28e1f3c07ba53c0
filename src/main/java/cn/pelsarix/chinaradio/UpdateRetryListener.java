/*
 * Update callback with the same steps as UpdateConfirmListener: it binds MainActivity to
 * UpdateService unless already bound, then shows 0% on the dialog button.
 */
package cn.pelsarix.chinaradio;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.UpgradeDialog;
import cn.soltetro.utils.UpdateService;

class UpdateRetryListener implements UpgradeDialog.UpdateCallback {

    final MainActivity activity;

    UpdateRetryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClicked(View v) {
        // A successful bind sets serviceBound, so later clicks skip binding and only reset the
        // button text.
        if (!this.activity.serviceBound) {
            this.activity.serviceBound = this.activity.bindService(new Intent(this.activity, UpdateService.class),
                    this.activity.serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }

        this.activity.updateDialog.setButtonText("0%");
    }
}
