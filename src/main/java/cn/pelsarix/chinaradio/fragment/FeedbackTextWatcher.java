package cn.pelsarix.chinaradio.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the typed length against maxLength, e.g. "3/10", and enables submit only for 1 to
 * maxLength characters.
 */
class FeedbackTextWatcher implements TextWatcher {
    final FeedbackFragment owner;

    FeedbackTextWatcher(FeedbackFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        owner.tipCount.setText(length + "/" + owner.maxLength);
        owner.submitButton.setEnabled(length > 0 && length <= owner.maxLength);
    }
}
