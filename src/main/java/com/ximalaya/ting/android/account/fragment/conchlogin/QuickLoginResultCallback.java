/*
 * Receives the result of a quick login for QuickLoginFragment and either finishes the login or
 * just closes the progress dialog.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.manager.account.ConchQuickLoginUtil;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;

class QuickLoginResultCallback implements ConchQuickLoginUtil.IQuickLoginResult {
    final QuickLoginFragment fragment;

    QuickLoginResultCallback(QuickLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQuickLoginResult(@Nullable LoginInfoModelNew info) {
        // A null info means the quick login produced no account, so only the dialog is hidden;
        // non-null info is passed to finishLogin with true.
        if (info != null) {
            fragment.finishLogin(info, true);
        } else {
            fragment.hideProgressDialog();
        }
    }
}
