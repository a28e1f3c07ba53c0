package cn.pelsarix.chinaradio.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Redraws the login button whenever the e-mail, code or password text changes.
 */
class LoginTextWatcher implements TextWatcher {
    final LoginFragment owner;

    LoginTextWatcher(LoginFragment owner) {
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
        owner.updateLoginButton();
    }
}
