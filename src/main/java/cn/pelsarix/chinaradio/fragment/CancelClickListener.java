/*
 * Left-button callback for the language confirmation dialog; it keeps a reference to the
 * LanguageConfirmClickListener that created it.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.pelsarix.chinaradio.dialog.DialogListeners;

class CancelClickListener implements DialogListeners.LeftClickListener {

    final LanguageConfirmClickListener confirmListener;

    CancelClickListener(LanguageConfirmClickListener listener) {
        confirmListener = listener;
    }

    @Override
    public void onClick(View v) {

    }
}
