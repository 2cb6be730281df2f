/*
 * Adapts a login-service callback to a general data callback by forwarding success and errors
 * unchanged, including a null response or a nonzero ret. Callers must therefore inspect the
 * BaseResponse themselves. LoginPhoneHelper.changeBind uses this class.
 */
package com.ximalaya.ting.android.account.util;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class ResponseForwardCallback implements IDataCallBackUseLogin<BaseResponse>{
        final IDataCallBack callback;

        ResponseForwardCallback(IDataCallBack callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(@Nullable BaseResponse object) {
            callback.onSuccess(object);
        }

        @Override
        public void onError(int code, String message) {
            callback.onError(code, message);
        }

    }
