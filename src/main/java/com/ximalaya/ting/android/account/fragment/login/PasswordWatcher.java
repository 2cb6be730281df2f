/*
 * Enables the login button on each password edit, based on this field's text together with the
 * account field's.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The login button needs a password, except in mode 2 (phone and code), where the account alone
 * decides (see LoginInputTextWatcher).
 */
class PasswordWatcher implements TextWatcher {

    final LoginFragment fragment;

    PasswordWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Returns early when there is no button yet or in mode 2, leaving the button as the
        // account watcher set it.
        if (fragment.loginButton == null || fragment.loginMode == 2) {
            return;
        }
        // The account text is not trimmed, so an account of only spaces still counts as present.
        boolean hasAccount = fragment.usernameEdit != null && fragment.usernameEdit.getText() != null
                && !TextUtils.isEmpty(fragment.usernameEdit.getText().toString());
        // Both fields must be non-empty: account "a" with password "" gives false, and "a" with
        // "x" gives true.
        fragment.loginButton.setEnabled(hasAccount && s != null && !TextUtils.isEmpty(s.toString()));
    }
}
