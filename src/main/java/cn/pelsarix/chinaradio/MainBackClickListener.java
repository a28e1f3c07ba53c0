/*
 * Dialog left-button listener that ignores the click; it only keeps the activity it was created
 * with.
 */
package cn.pelsarix.chinaradio;

import android.view.View;

import cn.pelsarix.chinaradio.dialog.DialogListeners;

/**
 * 不做处理的左按钮监听
 */
class MainBackClickListener implements DialogListeners.LeftClickListener {

    final MainSimplyUnCustomActivity activity;

    MainBackClickListener(MainSimplyUnCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }
}
