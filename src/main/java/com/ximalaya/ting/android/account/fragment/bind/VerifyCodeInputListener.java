/*
 * Listens to the code grid in GetAndVerifySmsCodeFragment: a finished, non-empty input is stored
 * in verifyCode and submitted, an empty one only shows a toast.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.text.TextUtils;

import com.ximalaya.ting.android.account.view.GridPasswordView;
import com.ximalaya.ting.android.framework.util.CustomToast;

/**
 *
 * 输入验证码的实现
 */
class VerifyCodeInputListener implements GridPasswordView.OnPasswordChangedListener {
    final GetAndVerifySmsCodeFragment fragment;

    VerifyCodeInputListener(GetAndVerifySmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputFinish(String psw) {
        if (TextUtils.isEmpty(psw)) {
            CustomToast.showFailToast("验证码不能为空");
            return;
        }
        // Set first, so the field already holds the new code when submitVerifyCode runs.
        fragment.verifyCode = psw;
        fragment.submitVerifyCode();
    }

    @Override
    public void onTextChanged(String psw) {
        // Every edit calls updateVerifyState(1), whatever the text is.
        fragment.updateVerifyState(1);
    }
}
