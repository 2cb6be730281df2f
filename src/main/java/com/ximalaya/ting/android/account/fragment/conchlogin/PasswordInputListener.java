/*
 * Ignores each single-character change. When the code grid is fully filled, it verifies the
 * entered code together with the fragment's current sessionKey.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.account.view.GridPasswordView;

class PasswordInputListener implements GridPasswordView.OnPasswordChangedListener {
    final ModifyMobileChildFragment.CheckFragment fragment;

    PasswordInputListener(ModifyMobileChildFragment.CheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String text) {

    }

    @Override
    public void onInputFinish(String password) {
        fragment.verifySmsCode(fragment.sessionKey, password);
    }
}
