/*
 * Limits the teen-mode password field to four characters and asks TeenModePasswordFragment to
 * handle the password as soon as exactly four are entered.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordLengthWatcher implements TextWatcher {

    final TeenModePasswordFragment passwordFragment;

    PasswordLengthWatcher(TeenModePasswordFragment passwordFragment) {
        this.passwordFragment = passwordFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s, and keeps this value for both checks below.
        String password = passwordFragment.passwordInput.getText().toString();
        if (password.length() > 4) {
            // Extra input is cut back to its first four characters, e.g. "12345" becomes "1234".
            passwordFragment.passwordInput.setText(s.subSequence(0, 4));
        }
        // The check uses the length read before truncation, so a five-character entry is not
        // submitted from this call.
        if (password.length() == 4) {
            passwordFragment.doPasswordComplete(password);
        }
    }
}
