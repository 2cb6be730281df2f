/*
 * Handles the reply to checking an SMS code entered in ModifyMobileChildFragment, forwarding the
 * server response to the parent on success and reopening input on failure.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.loginservice.model.VerifySmsResponse;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ModifyMobileVerifyCallback implements IDataCallBack<VerifySmsResponse> {
    final ModifyMobileChildFragment fragment;

    ModifyMobileVerifyCallback(ModifyMobileChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable VerifySmsResponse success) {
        fragment.hideProgressDialog();
        if (fragment.parent != null) {
            ModifyMobileChildFragment.ChildResult result = new ModifyMobileChildFragment.ChildResult();
            // The response is forwarded even when null, so the parent must handle a ChildResult
            // whose data is empty.
            result.data = success;
            fragment.parent.onParamsCallback(result);
        }
    }

    @Override
    public void onError(int code, String message) {
        fragment.hideProgressDialog();
        // The keyboard is shown again so the user can retype the code at once; an empty or null
        // message falls back to the fixed failure text.
        fragment.showKeyboard();
        CustomToast.showFailToast(TextUtils.isEmpty(message) ? "验证码校验失败" : message);
    }
}
