/*
 * Keeps the login form's controls in step with the account field. After each edit it enables or
 * disables the get-code and login buttons and shows or hides the clear-account icon. In mode 2 a
 * non-empty account is enough to enable login; in other modes a non-empty password is also
 * required.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ximalaya.ting.android.account.R;

class LoginInputTextWatcher implements TextWatcher {

	LoginInputTextWatcher(LoginFragment fragment) {
		this.fragment = fragment;
	}

	final LoginFragment fragment;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s == null || TextUtils.isEmpty(s.toString())) {
			// The code button is reset only in mode 2 and only while no login is pending, so its
			// label is left alone during a pending login.
			if (fragment.checkCodeView != null && fragment.loginMode == 2 && !fragment.isLoginPending) {
				fragment.checkCodeView.setText(R.string.main_get_check_code);
				fragment.checkCodeView.setEnabled(false);
			}
			if (fragment.loginButton != null) {
				fragment.loginButton.setEnabled(false);
			}
			if (fragment.clearAccountView != null) {
				fragment.clearAccountView.setVisibility(View.INVISIBLE);
			}
		} else {
			if (fragment.checkCodeView != null && fragment.loginMode == 2 && !fragment.isLoginPending) {
				fragment.checkCodeView.setText(R.string.main_get_check_code);
				fragment.checkCodeView.setEnabled(true);
			}
			if (fragment.loginButton != null) {
				if (fragment.loginMode == 2) {
					fragment.loginButton.setEnabled(true);
				} else {
					// For example, outside mode 2, account "abc" with an empty password leaves the
					// login button disabled.
					if (fragment.passwordEdit != null && fragment.passwordEdit.getText() != null && !TextUtils.isEmpty(fragment.passwordEdit.getText().toString())) {
						fragment.loginButton.setEnabled(true);
					} else {
						fragment.loginButton.setEnabled(false);
					}
				}
			}
			if (fragment.clearAccountView != null) {
				fragment.clearAccountView.setVisibility(View.VISIBLE);
			}
		}
	}

}
