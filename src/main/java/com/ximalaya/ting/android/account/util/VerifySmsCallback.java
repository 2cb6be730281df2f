/*
 * Adapts the SMS-verify callback so the caller sees success only when the response is non-null,
 * has ret 0 and carries a non-empty bizKey. Every other reply becomes an error with code 0 and an
 * empty message. Request errors pass through with their own code and message.
 */
package com.ximalaya.ting.android.account.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.loginservice.model.VerifySmsResponse;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class VerifySmsCallback implements IDataCallBackUseLogin<VerifySmsResponse>{
        final IDataCallBack callback;

        VerifySmsCallback(IDataCallBack callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(@Nullable VerifySmsResponse object) {
            if (object != null && object.getRet() == 0 && !TextUtils.isEmpty(object.getBizKey())) {
                callback.onSuccess(object);
            } else {
                callback.onError(0, "");
            }
        }

        @Override
        public void onError(int code, String message) {
            callback.onError(code, message);
        }

    }
