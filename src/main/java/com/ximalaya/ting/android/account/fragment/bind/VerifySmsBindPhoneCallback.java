/*
 * Handles the SMS verification reply during phone binding. On error, it closes the progress dialog
 * and shows a toast. On success, it checks the reply and then calls LoginRequest.bindPhone with
 * the fragment's bizKey, the reply's key and the mobile number, passing on a BindLoginCallback.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.loginservice.LoginRequest;
import com.ximalaya.ting.android.loginservice.LoginService;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.loginservice.model.VerifySmsResponse;

import java.util.HashMap;
import java.util.Map;

class VerifySmsBindPhoneCallback implements IDataCallBackUseLogin<VerifySmsResponse> {
    final GetAndVerifySmsCodeFragment fragment;

    @Override
    public void onError(int i, String str) {
        this.fragment.dismissProgressDialog();
        // Uses a fixed fallback message when the server gives no text.
        CustomToast.showFailToast(TextUtils.isEmpty(str) ? "请稍候再试" : str);
    }

    VerifySmsBindPhoneCallback(GetAndVerifySmsCodeFragment getAndVerifySmsCodeFragment) {
        this.fragment = getAndVerifySmsCodeFragment;
    }

    @Override
    public void onSuccess(@Nullable VerifySmsResponse verifySmsResponse) {
        this.fragment.dismissProgressDialog();
        // The dialog is always dismissed first, but nothing else happens once the fragment can no
        // longer update its UI.
        if (!this.fragment.canUpdateUi()) {
            return;
        }
        // The reply must be non-null, have ret 0 and carry a non-empty bizKey; otherwise its msg
        // is shown, or the fallback message if msg is empty.
        if (verifySmsResponse == null || verifySmsResponse.getRet() != 0 || TextUtils.isEmpty(verifySmsResponse.getBizKey())) {
            CustomToast.showFailToast((verifySmsResponse == null || TextUtils.isEmpty(verifySmsResponse.getMsg())) ? "请稍候再试" : verifySmsResponse.getMsg());
            return;
        }
        Map<String, String> hashMap = new HashMap();
        hashMap.put("bizKey", this.fragment.bizKey);
        hashMap.put("smsKey", verifySmsResponse.getBizKey());
        String str = "mobile";
        // Code "86" sends the bare number; any other code is joined with a dash, so code "852" and
        // number "12345678" give "852-12345678".
        if (TextUtils.equals("86", this.fragment.countryCode)) {
            hashMap.put(str, this.fragment.phoneNumber);
        } else {
            hashMap.put(str, this.fragment.countryCode + "-" + this.fragment.phoneNumber);
        }
        LoginRequest.bindPhone(LoginService.getInstance().getRquestData(), hashMap, new BindLoginCallback(this));
    }
}
