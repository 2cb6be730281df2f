/*
 * Receives the result of the login request made for SmsCheckFragmentForBindPhoneAfterLogWithThird
 * and always hides that fragment's progress dialog first, whatever the outcome. On success a
 * non-null login model is stored as the current user, a success toast shows and the fragment's
 * finishLogin runs with false. On error the message goes both to the fragment's error view and to
 * a toast.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;

class BindLoginCallback implements IDataCallBackUseLogin<LoginInfoModelNew> {
    final SmsCheckFragmentForBindPhoneAfterLogWithThird fragment;

    BindLoginCallback(SmsCheckFragmentForBindPhoneAfterLogWithThird fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable LoginInfoModelNew object) {
        this.fragment.hideProgressDialog();
        // A null body counts as failure, and only a non-null login is stored as the current user
        // before finishLogin.
        if(object != null) {
            UserInfoMannage.getInstance().setUser(object);
            CustomToast.showSuccessToast("登录成功!");
            this.fragment.finishLogin(object, false);
        } else {
            CustomToast.showFailToast("登录失败,请稍后再试!");
        }

    }

    @Override
    public void onError(int code, String message) {
        this.fragment.hideProgressDialog();
        this.fragment.showError(message);
        // An empty or null message falls back to a generic retry text in the toast only; showError
        // still receives the raw message.
        CustomToast.showFailToast(TextUtils.isEmpty(message)?"请稍候再试":message);
    }
}
