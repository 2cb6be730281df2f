/*
 * Enables step three's next button whenever the watched text is non-empty and disables it when the
 * text is empty, re-checking on every change; the before and after hooks do nothing.
 */
package com.ximalaya.ting.android.account.fragment.register;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class NextButtonTextWatcher implements TextWatcher {

    final RegisterStepThreeFragment fragment;

    NextButtonTextWatcher(RegisterStepThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextUtils.isEmpty treats a null sequence the same as one of zero length.
        if (TextUtils.isEmpty(s)) {
            fragment.mNextBtn.setEnabled(false);
        } else {
            fragment.mNextBtn.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
