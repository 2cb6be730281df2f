/*
 * Handles the SMS code verification result for the bind fragment. Success hands the response to
 * onSmsVerified and then clears any shown error; failure shows the message as a toast and in the
 * error view after hiding the progress dialog.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.loginservice.model.VerifySmsResponse;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class VerifySmsCallback implements IDataCallBack<VerifySmsResponse> {
    final SmsCheckFragmentForBindPhoneAfterLogWithThird fragment;

    VerifySmsCallback(SmsCheckFragmentForBindPhoneAfterLogWithThird fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable VerifySmsResponse verifySmsResponse) {
        this.fragment.onSmsVerified(verifySmsResponse);
        this.fragment.clearError();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        CustomToast.showToast(errorMessage);
        // Only the error path hides the progress dialog; on success this callback leaves it open.
        this.fragment.hideProgressDialog();
        this.fragment.showError(errorMessage);
    }
}
