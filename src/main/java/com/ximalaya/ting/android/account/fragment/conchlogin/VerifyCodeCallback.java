/*
 * Handles the SMS fragment's code request. On success it hides the progress dialog and moves on to
 * code checking, and on error it shows the server message and hides the dialog.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class VerifyCodeCallback implements IDataCallBack<Boolean> {
    final SmsInputFragment fragment;

    VerifyCodeCallback(SmsInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable Boolean object) {
        // Both outcomes stop early when the fragment can't update its UI, so the progress dialog
        // is not touched and no next step starts.
        if (!fragment.canUpdateUi()) return;
        fragment.hideProgressDialog();
        fragment.launchSmsCheck();
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) return;
        CustomToast.showToast(message);
        fragment.hideProgressDialog();
    }
}
