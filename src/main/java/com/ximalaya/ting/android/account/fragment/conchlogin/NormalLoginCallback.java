/*
 * Handles the result of a normal login request for NormalLoginFragment.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * 登录回调
 */
class NormalLoginCallback implements IDataCallBack<Boolean> {

    final NormalLoginFragment fragment;

    NormalLoginCallback(NormalLoginFragment mainFragment) {
        fragment = mainFragment;
    }

    @Override
    public void onSuccess(@Nullable Boolean needAuth) {
        // Does nothing once the fragment's views can no longer be updated.
        if (!fragment.canUpdateUi()) {
            return;
        }
        // The Boolean result is not read: any success closes the progress dialog and moves on to
        // SMS verification.
        fragment.hideProgressDialog();
        fragment.goToSmsCheck();
    }

    @Override
    public void onError(int i, String s) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // On failure the server message is shown as a toast and the user stays on the login page.
        CustomToast.showToast(s);
        fragment.hideProgressDialog();
    }
}
