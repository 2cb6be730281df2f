/*
 * Watches the nickname field of RegisterStepFourFragment. An empty field hides the clear button
 * and disables Done. Any non-empty text shows both and asks the fragment to verify the nickname,
 * so a check is requested on every edit that leaves text.
 */
package com.ximalaya.ting.android.account.fragment.register;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class NicknameTextWatcher implements TextWatcher {
    final RegisterStepFourFragment fragment;

    NicknameTextWatcher(RegisterStepFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            fragment.mClearInput.setVisibility(View.INVISIBLE);
            fragment.mDoneBtn.setEnabled(false);
        } else {
            fragment.mDoneBtn.setEnabled(true);
            fragment.mClearInput.setVisibility(View.VISIBLE);

            // verifyNickname returns at once while its isChecking flag is set, so fast typing does
            // not stack requests.
            fragment.verifyNickname();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
