/*
 * Handles the server reply to an access-code login. A reply with ret 0 closes the progress dialog,
 * passes the result to handleLoginResult and shows a success toast. Any other reply, including
 * null, or an error clears the pending login state and falls back to requesting an SMS code, using
 * the phone, country code and handler held by the outer TokenResultHandler.
 */
package com.ximalaya.ting.android.account.fragment.login;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;

class AuthenticationLoginCallback implements IDataCallBackUseLogin<LoginInfoModelNew> {

    AuthenticationLoginCallback(TokenResultHandler outer) {
        this.outer = outer;
    }

    final TokenResultHandler outer;

    @Override
    public void onSuccess(LoginInfoModelNew result) {
        if (result != null && result.getRet() == 0) {
            if (outer.fragment1.progressDialog != null) {
                outer.fragment1.progressDialog.cancel();
            }
            outer.fragment.handleLoginResult(result, false);
            CustomToast.showSuccessToast(R.string.main_authentication_success);
        } else {
            outer.fragment.releaseLoginState();
            outer.fragment.requestSmsCode(outer.type, outer.phone, outer.countryCode,
                    outer.handleOk, outer.fragment1);
        }
    }

    @Override
    public void onError(int code, String message) {
        outer.fragment.releaseLoginState();
        outer.fragment.requestSmsCode(outer.type, outer.phone, outer.countryCode,
                outer.handleOk, outer.fragment1);
    }

}
