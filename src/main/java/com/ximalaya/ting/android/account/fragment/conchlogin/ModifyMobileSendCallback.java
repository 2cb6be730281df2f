/*
 * Handles the reply after a verification code is requested for a new mobile number, passing that
 * number up to the parent fragment once the code is sent.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ModifyMobileSendCallback implements IDataCallBack<Boolean> {
    final ModifyMobileChildFragment fragment;
    final String mobile;

    ModifyMobileSendCallback(ModifyMobileChildFragment fragment, String mobile) {
        this.fragment = fragment;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(@Nullable Boolean success) {
        // The success toast is shown before the parent check, so it appears even when no parent is
        // attached.
        fragment.hideProgressDialog();
        CustomToast.showSuccessToast("验证码发送成功");
        if (fragment.parent != null) {
            fragment.hideKeyboard();
            // The parent receives the number given when this callback was created, which is what
            // it needs for the next step.
            ModifyMobileChildFragment.ChildResult result = new ModifyMobileChildFragment.ChildResult();
            result.phoneNumber = mobile;
            fragment.parent.onParamsCallback(result);
        }
    }

    @Override
    public void onError(int code, String message) {
        fragment.hideProgressDialog();
        // TextUtils.isEmpty covers both null and "", so either falls back to the fixed failure
        // text.
        CustomToast.showFailToast(TextUtils.isEmpty(message) ? "验证码发送失败" : message);
    }
}
