package cn.pelsarix.chinaradio.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Redraws the next button and the clear icons whenever an input of the current step changes.
 */
class InputWatcher implements TextWatcher {
    final ForgotPwdFragment owner;

    InputWatcher(ForgotPwdFragment owner) {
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
        owner.updateNextButtonState();
    }
}
