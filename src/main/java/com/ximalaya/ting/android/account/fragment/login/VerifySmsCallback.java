/*
 * Handles the result of checking an SMS code for SmsVerificationCodeFragment. A response with ret
 * 0 and a non-empty bizKey leads to loginValidateMobile, sent with that key as smsKey and the
 * fragment's verifyBizKey as bizKey. SmsLoginCallback takes that login result. Any other response
 * or an error dismisses the loading dialog and shows a message.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.loginservice.LoginRequest;
import com.ximalaya.ting.android.loginservice.LoginService;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.loginservice.model.VerifySmsResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 校验短信验证码, 回调处理.
 */
class VerifySmsCallback implements IDataCallBackUseLogin<VerifySmsResponse> {
    final SmsVerificationCodeFragment fragment;

    VerifySmsCallback(SmsVerificationCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable VerifySmsResponse model) {
        // A null model, a non-zero ret and an empty bizKey are all handled as the same failure.
        if (model == null || model.getRet() != 0
            || TextUtils.isEmpty(model.getBizKey())) {
            fragment.dismissLoadingDialog();
            fragment.showErrorMessage("操作失败,请稍后再试!");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("smsKey", model.getBizKey());
        params.put("bizKey", fragment.verifyBizKey);
        LoginRequest.loginValidateMobile(LoginService.getInstance().getRquestData(), params, new SmsLoginCallback(this));
    }

    @Override
    public void onError(int errCode, String message) {
        fragment.dismissLoadingDialog();
        // The loading dialog is always dismissed, but the message is shown only while the fragment
        // can still update its UI.
        if (fragment.canUpdateUi()) {
            fragment.showErrorMessage(message);
        }
    }
}
