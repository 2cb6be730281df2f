/*
 * Completes the SMS-code login for the fragment held by VerifySmsCallback. The loading dialog is
 * dismissed on both success and error, but messages and login completion happen only while
 * canUpdateUi is true.
 */
package com.ximalaya.ting.android.account.fragment.login;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;

class SmsLoginCallback implements IDataCallBackUseLogin<LoginInfoModelNew> {
    final VerifySmsCallback owner;

    SmsLoginCallback(VerifySmsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(@Nullable LoginInfoModelNew object) {
        this.owner.fragment.dismissLoadingDialog();
        if(this.owner.fragment.canUpdateUi()) {
            // Success needs a non-null result with ret 0. Then the user is stored, a success
            // message shows and finishLogin runs with true. A null result or any other ret shows a
            // generic failure.
            if(object != null && object.getRet()== 0) {
                UserInfoMannage.getInstance().setUser(object);
                this.owner.fragment.showSuccess("登录成功!");
                SmsVerificationCodeFragment.finishLogin(this.owner.fragment, true);
            } else {
                this.owner.fragment.showErrorMessage("登录失败,请重试");
            }
        }

    }

    @Override
    public void onError(int code, String message) {
        this.owner.fragment.dismissLoadingDialog();
        if(this.owner.fragment.canUpdateUi()) {
            this.owner.fragment.showErrorMessage(message);
        }

    }
}
