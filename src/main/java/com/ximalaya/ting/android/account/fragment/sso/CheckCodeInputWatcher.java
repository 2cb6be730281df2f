/*
 * Text watcher that keeps the check-code button, login button and clear-account icon in step with
 * the watched field's content. Only afterTextChanged acts. The check-code view is touched only
 * while mAgreementChecked is false, so a running resend countdown keeps its state. The login
 * button needs both this field and mPasswordEdit to be non-empty.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ximalaya.ting.android.account.R;

class CheckCodeInputWatcher implements TextWatcher {

    final SsoQuickLoginFragment fragment;

    CheckCodeInputWatcher(SsoQuickLoginFragment fragment) {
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
        // A null Editable is treated like empty text.
        if (s == null || TextUtils.isEmpty(s.toString())) {
            // While mAgreementChecked is true, CheckCodeSendCallback and the countdown own this
            // view, so it is left alone.
            if (fragment.mCheckCodeView != null && !fragment.mAgreementChecked) {
                fragment.mCheckCodeView.setText(R.string.main_get_check_code);
                fragment.mCheckCodeView.setBackgroundColor(Color.parseColor("#D8D8D8"));
                fragment.mCheckCodeView.setClickable(false);
            }
            if (fragment.mLoginButton != null) {
                fragment.mLoginButton.setEnabled(false);
            }
            if (fragment.mClearAccountIv != null) {
                fragment.mClearAccountIv.setVisibility(View.INVISIBLE);
            }
        } else {
            if (fragment.mCheckCodeView != null && !fragment.mAgreementChecked) {
                fragment.mCheckCodeView.setText(R.string.main_get_check_code);
                fragment.mCheckCodeView.setBackgroundColor(Color.parseColor("#F86442"));
                fragment.mCheckCodeView.setClickable(true);
            }
            if (fragment.mLoginButton != null) {
                // Login is enabled only when both fields have text; for example, a filled field
                // with an empty password keeps it disabled.
                if (fragment.mPasswordEdit != null && fragment.mPasswordEdit.getText() != null && !TextUtils.isEmpty(fragment.mPasswordEdit.getText().toString())) {
                    fragment.mLoginButton.setEnabled(true);
                } else {
                    fragment.mLoginButton.setEnabled(false);
                }
            }
            if (fragment.mClearAccountIv != null) {
                fragment.mClearAccountIv.setVisibility(View.VISIBLE);
            }
        }
    }
}
