/*
 * Adapts a login-service reply for AuthorizationFragment into a plain IDataCallBack. A reply
 * counts as a success only when it is non-null and its ret is 0.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class AuthorizationResponseCallback implements IDataCallBackUseLogin<BaseResponse> {

    final AuthorizationFragment authFragment;

    final IDataCallBack callback;

    AuthorizationResponseCallback(AuthorizationFragment authFragment, IDataCallBack callback) {
        this.authFragment = authFragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if (!authFragment.canUpdateUi()) {
            return;
        }
        // A null reply, or any nonzero ret, is turned into a generic error. For example, ret 1
        // reaches the callback as onError(-1, "").
        if (baseResponse != null && baseResponse.getRet() == 0) {
            callback.onSuccess(baseResponse);
        } else {
            callback.onError(-1, "");
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Errors are passed on without the canUpdateUi check that guards the success path.
        callback.onError(code, msg);
    }
}
