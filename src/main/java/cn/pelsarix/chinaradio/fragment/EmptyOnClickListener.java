/*
 * MessageDialog click callback whose click takes no action; it only stores the ProgramListAdapter
 * passed to it.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import app.dialog.MessageDialog;

class EmptyOnClickListener implements MessageDialog.ClickCallback {
    final ProgramListAdapter owner;

    EmptyOnClickListener(ProgramListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClicked(View v) {
        // Do nothing
    }
}
