/*
 * Loads the current user for ModifyMobileFragment. It stores the user's mobile number and then
 * asks for a verification code, or closes the screen when the request fails.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.LoginUserModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class UserInfoCallback implements IDataCallBack<LoginUserModel> {

    final ModifyMobileFragment fragment;

    UserInfoCallback(ModifyMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable LoginUserModel user) {
        // A null user means nothing happens: no code is requested and the screen stays open.
        if (user != null) {
            fragment.phoneNumber = user.mobile;
            // phoneNumber is set first because requestVerifyCode runs right after and reads it
            // from the fragment.
            fragment.requestVerifyCode();
        }
    }

    @Override
    public void onError(int code, String message) {
        // Any request error shows a network-failure text and closes the screen.
        CustomToast.showSuccessToast("网络请求失败");
        fragment.finishFragment();
    }
}
