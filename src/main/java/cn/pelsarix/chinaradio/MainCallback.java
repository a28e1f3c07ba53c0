/*
 * Forwards each action callback to MainActivity, which refreshes its red dot every time onAction
 * fires.
 */
package cn.pelsarix.chinaradio;

import cn.pelsarix.chinaradio.callbacks.ActionCallback;

class MainCallback implements ActionCallback {
    final MainActivity activity;

    MainCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAction() {
        this.activity.updateRedDot();
    }
}
