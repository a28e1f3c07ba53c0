/*
 * Lets the keyboard's send action submit the feedback fragment's form.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final FeedbackFragment fragment;

    EditorActionListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other editor action is ignored.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            fragment.submitFeedback();
        }
        // Returning false leaves the action marked unhandled, so the editor's default handling
        // still runs after the submit.
        return false;
    }
}
