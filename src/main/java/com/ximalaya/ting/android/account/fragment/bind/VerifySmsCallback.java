/*
 * Receives the result of sending an SMS verification code for GetAndVerifySmsCodeFragment. Both
 * outcomes clear the fragment's sendingCode flag and dismiss its progress dialog first. When ret
 * is 0 and the UI can still update, it switches to the code-entry view and turns the phone number,
 * country code, login mode and current time into JSON, which BindPhoneJsonSaver stores in shared
 * preferences. Errors show the server message as a toast.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.JsonUtil;
import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.loginservice.model.BindLoginInfoModel;

class VerifySmsCallback implements IDataCallBackUseLogin<BaseResponse> {
    final GetAndVerifySmsCodeFragment fragment;

    VerifySmsCallback(GetAndVerifySmsCodeFragment getAndVerifySmsCodeFragment) {
        this.fragment = getAndVerifySmsCodeFragment;
    }

    @Override
    public void onSuccess(@Nullable BaseResponse baseResponse) {
        this.fragment.sendingCode = false;
        this.fragment.dismissProgressDialog();
        // A null response or a non-zero ret leaves the screen unchanged and shows no toast.
        if (this.fragment.canUpdateUi() && baseResponse != null && baseResponse.getRet() == 0) {
            this.fragment.showVerifyCodeView();
            BindLoginInfoModel bindLoginInfoModel = new BindLoginInfoModel();
            bindLoginInfoModel.setLoginByPwd(this.fragment.loginByEmail);
            bindLoginInfoModel.setMobile(this.fragment.phoneNumber);
            bindLoginInfoModel.setCountryCode(this.fragment.countryCode);
            bindLoginInfoModel.setCurTimeStamp(System.currentTimeMillis());
            bindLoginInfoModel.isLoginByEmail(false);
            JsonUtil.toJson(bindLoginInfoModel, new BindPhoneJsonSaver(this));
        }
    }

    @Override
    public void onError(int i, String str) {
        this.fragment.sendingCode = false;
        this.fragment.dismissProgressDialog();
        CustomToast.showFailToast(str);
    }
}
