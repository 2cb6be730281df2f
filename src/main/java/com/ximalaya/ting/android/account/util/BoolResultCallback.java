/*
 * Adapts a login-service callback to a Boolean one. Any non-null response, whatever its ret code,
 * becomes success true, while a null response becomes an error with code 0 and an empty message.
 * Errors pass through with their code and message. LoginPhoneHelper.sendSms uses this class.
 */
package com.ximalaya.ting.android.account.util;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class BoolResultCallback implements IDataCallBackUseLogin<BaseResponse> {
        final IDataCallBack callback;

        BoolResultCallback(IDataCallBack callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(@Nullable BaseResponse object) {
            if(object != null){
                callback.onSuccess(true);
            }else{
                callback.onError(0, "");
            }
        }

        @Override
        public void onError(int code, String message) {
            callback.onError(code, message);
        }

    }
