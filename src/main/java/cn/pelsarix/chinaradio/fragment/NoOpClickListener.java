/*
 * Message-dialog click callback that holds a ProgramAdapter2; its onClicked has an empty body, so
 * a click runs no code here.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import app.dialog.MessageDialog.ClickCallback;

class NoOpClickListener implements ClickCallback {
    final ProgramAdapter2 fragment;

    NoOpClickListener(ProgramAdapter2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClicked(View v) {
    }
}
