/*
 * Text watcher that updates the clear-password icon and login button from the watched field's
 * text; only afterTextChanged acts. Unlike CheckCodeInputWatcher, it never touches the check-code
 * view.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class QuickLoginInputWatcher implements TextWatcher {

    final SsoQuickLoginFragment fragment;

    QuickLoginInputWatcher(SsoQuickLoginFragment fragment) {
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
        // Null or empty text hides the clear icon and disables login, whatever mUsernameEdit
        // holds.
        if (s == null || TextUtils.isEmpty(s.toString())) {
            if (fragment.mClearPwdIv != null) {
                fragment.mClearPwdIv.setVisibility(View.INVISIBLE);
            }
            if (fragment.mLoginButton != null) {
                fragment.mLoginButton.setEnabled(false);
            }
        } else {
            if (fragment.mLoginButton != null) {
                // Login is enabled only when mUsernameEdit has text too, so both fields must be
                // filled, in either order of typing.
                if(fragment.mUsernameEdit != null && fragment.mUsernameEdit.getText() != null && !TextUtils.isEmpty(fragment.mUsernameEdit.getText().toString())){
                    fragment.mLoginButton.setEnabled(true);
                } else {
                    fragment.mLoginButton.setEnabled(false);
                }
            }
            if (fragment.mClearPwdIv != null) {
                fragment.mClearPwdIv.setVisibility(View.VISIBLE);
            }
        }
    }
}
