/*
 * Runs after a check on the phone number: if the check succeeds, it sends the SMS code to the
 * phone captured when this callback was built. If it fails, it only shows the message and sends
 * nothing.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class SendSmsCallback implements IDataCallBack<Boolean> {
    final ModifyMobileChildFragment.CheckEnableAndSendFragment fragment;

    final String phone;

    SendSmsCallback(ModifyMobileChildFragment.CheckEnableAndSendFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onSuccess(@Nullable Boolean object) {
        fragment.sendSmsCode(phone);
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(message);
    }
}
