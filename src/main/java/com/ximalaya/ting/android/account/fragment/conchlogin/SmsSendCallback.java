/*
 * Handles the reply to resending the SMS code from SmsCheckFragment, hiding the error line and
 * restarting the countdown on success or showing the message on failure.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class SmsSendCallback implements IDataCallBack<Boolean> {
    final SmsCheckFragment fragment;

    SmsSendCallback(SmsCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable Boolean success) {
        // 4 is View.INVISIBLE, so the error text disappears but keeps its space and the layout
        // doesn't shift.
        fragment.errorText.setVisibility(4);
        CustomToast.showToast(" 发送成功");
        fragment.timerView.startCountDown();
    }

    @Override
    public void onError(int code, String message) {
        // The message appears twice, once as a toast and once in the fragment's error text, and
        // the countdown is not restarted.
        CustomToast.showToast(message);
        fragment.showError(message);
    }
}
