/*
 * Handles the verification-code request made by ModifyMobileFragment. Both outcomes act only while
 * canUpdateUi is true.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class SmsSendResultCallback implements IDataCallBack<Boolean> {
    final ModifyMobileFragment fragment;

    SmsSendResultCallback(ModifyMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable Boolean object) {
        // If the fragment can no longer update its UI, the result is dropped and the progress
        // dialog is left alone.
        if (fragment.canUpdateUi()) {
            fragment.hideProgressDialog();
            CustomToast.showSuccessToast("验证码发送成功");
        }
    }

    @Override
    public void onError(int code, String message) {
        if (fragment.canUpdateUi()) {
            fragment.hideProgressDialog();
            // On failure the server message is shown and the screen is closed, so the flow does
            // not continue without a code.
            CustomToast.showSuccessToast(message);
            fragment.finishFragment();
        }
    }
}
