/*
 * Binds MainActivity to UpdateService. On connect it stores the service taken from the binder and
 * registers an UpdateProgressListener for download events. On disconnect it clears the stored
 * reference.
 */
package cn.pelsarix.chinaradio;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.soltetro.utils.UpdateService;

class MainServiceConnection implements ServiceConnection {
    final MainActivity activity;

    MainServiceConnection(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast requires the binder to be an UpdateBinder.
        this.activity.updateService = ((UpdateService.UpdateBinder) iBinder).getService();
        this.activity.updateService.setUpdateCallback(new UpdateProgressListener(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.activity.updateService = null;
    }
}
