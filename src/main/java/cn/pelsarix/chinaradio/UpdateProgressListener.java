/*
 * Relays UpdateService download events to MainActivity through the connection. Progress and
 * completion change the update dialog's button text, and finishing unbinds the service.
 */
package cn.pelsarix.chinaradio;

import cn.soltetro.utils.UpdateService;

class UpdateProgressListener implements UpdateService.UpdateCallback {
    final MainServiceConnection connection;

    UpdateProgressListener(MainServiceConnection mainServiceConnection) {
        this.connection = mainServiceConnection;
    }

    @Override
    public void onDownloadComplete() {
        if (this.connection.activity.updateDialog != null) {
            this.connection.activity.updateDialog.setButtonText(R.string.install);
        }
    }

    @Override
    public void onFinished() {
        // Unbinds only while the flag says the service is bound, then clears the flag, so a
        // repeated onFinished does nothing.
        if (this.connection.activity.serviceBound) {
            MainActivity activity = this.connection.activity;
            activity.unbindService(activity.serviceConnection);
            this.connection.activity.serviceBound = false;
        }
    }

    @Override
    public void onProgress(int progress) {
        if (this.connection.activity.updateDialog != null) {
            // Progress is shown as a percentage, so 42 becomes "42%".
            this.connection.activity.updateDialog.setButtonText(progress + "%");
        }
    }
}
