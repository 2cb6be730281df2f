/*
 * Handles the result of sending a verification code from CheckFragment. On success it shows a
 * confirmation toast, starts the resend countdown and hides the progress dialog. On error it hides
 * the dialog and shows the server message, with no countdown.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class SendCodeCallback implements IDataCallBack<Boolean> {

    final ModifyMobileChildFragment.CheckFragment fragment;

    SendCodeCallback(ModifyMobileChildFragment.CheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable Boolean object) {
        CustomToast.showSuccessToast("验证码发送成功");
        // The countdown starts only after a confirmed send, so a failed send leaves the resend
        // button as it was.
        fragment.startCountDown();
        fragment.hideProgressDialog();
    }

    @Override
    public void onError(int code, String message) {
        fragment.hideProgressDialog();
        CustomToast.showFailToast(message);
    }
}
