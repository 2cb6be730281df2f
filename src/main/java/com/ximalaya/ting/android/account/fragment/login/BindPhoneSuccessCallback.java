/*
 * Finishes a request that sends an SMS code for phone binding. The progress dialog is closed on
 * either outcome. On a non-null response while the UI can still update, the flow continues through
 * the supplied IHandleOk, or, when none was given, opens the SMS code screen with the phone number
 * and country code. An error only shows the server message as a toast.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;

class BindPhoneSuccessCallback implements IDataCallBackUseLogin<BaseResponse> {

    BindPhoneSuccessCallback(BaseLoginFragment fragment, BaseLoginFragment fragment1, IHandleOk handleOk, String phoneNumber, String countryCode) {
        this.fragment = fragment;
        this.fragment1 = fragment1;
        this.handleOk = handleOk;
        this.phone = phoneNumber;
        this.countryCode = countryCode;
    }

    final BaseLoginFragment fragment;

    final BaseLoginFragment fragment1;

    final IHandleOk handleOk;

    final String phone;

    final String countryCode;

    @Override
    public void onSuccess(@Nullable BaseResponse response) {
        // The dialog is cancelled before the canUpdateUi check, so it closes even when the
        // fragment can no longer touch its views.
        if (fragment1.progressDialog != null) fragment1.progressDialog.cancel();
        if (fragment1.canUpdateUi() && response != null) {
            IHandleOk handleOk = this.handleOk;
            if (handleOk != null) {
                handleOk.onReady();
            } else {
                Bundle bundle = new Bundle();
                Bundle fragBundle = fragment1.getArguments();
                // The current fragment's arguments are copied first so the next screen inherits
                // them; phoneNumber and countryCode then overwrite any keys with the same names.
                if (fragBundle != null) bundle.putAll(fragBundle);
                bundle.putString("phoneNumber", phone);
                bundle.putString("countryCode", countryCode);
                SmsVerificationCodeFragment phoneFragment = SmsVerificationCodeFragment.newInstance(bundle);
                fragment1.startFragment(phoneFragment);
            }
        }
    }

    @Override
    public void onError(int code, final String message) {
        if (fragment1.progressDialog != null) fragment1.progressDialog.cancel();
        if (fragment1.canUpdateUi()) {
            CustomToast.showFailToast(message);
        }
    }

}
