/*
 * Timer task that removes a PopToast's banner from the screen and clears its shown flag, so show()
 * can add the banner again.
 */
package cn.pelsarix.chinaradio.dialog;

import java.util.TimerTask;

class ToastRemovalTask extends TimerTask {

    final PopToast toast;

    ToastRemovalTask(PopToast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        this.toast.windowManager.removeView(this.toast.contentView);
        this.toast.shown = false;
    }

}
