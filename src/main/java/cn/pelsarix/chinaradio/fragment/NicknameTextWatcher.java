package cn.pelsarix.chinaradio.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Redraws the finish button whenever the nickname changes.
 */
class NicknameTextWatcher implements TextWatcher {
    final PersonalInfoFragment owner;

    NicknameTextWatcher(PersonalInfoFragment owner) {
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
        owner.updateFinishState();
    }
}
