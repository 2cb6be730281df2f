/*
 * Runs when the user agrees to rebind a phone number that is already bound. It marks the original
 * bind request as forced, copies the bizKey and smsKey from the earlier server reply, and resends
 * the bind through LoginRequest with the same request data and callback.
 */
package com.ximalaya.ting.android.account.fragment.login;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.LoginRequest;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.loginservice.base.IRequestData;

import java.util.Map;

class BindPhoneConfirmCallback implements DialogBuilder.DialogCallback {

    BindPhoneConfirmCallback(LoginRequestCodeHandler outer, Map<String, String> params, LoginInfoModelNew loginInfoModelNew, IRequestData requestData, IDataCallBackUseLogin callback) {
        this.outer = outer;
        this.params = params;
        this.loginInfo = loginInfoModelNew;
        this.requestData = requestData;
        this.callback = callback;
    }

    final LoginRequestCodeHandler outer;

    final Map<String, String> params;

    final LoginInfoModelNew loginInfo;

    final IRequestData requestData;

    final IDataCallBackUseLogin callback;

    @Override
    public void onExecute() {
        // The constructor stores the caller's map, not a copy, so these keys are added to that
        // same map.
        params.put("forceBind","true");
        // Without an earlier reply, only forceBind is added.
        if (loginInfo != null) {
            params.put("bizKey", loginInfo.getBizKey());
            params.put("smsKey", loginInfo.getSmsKey());
        }
        LoginRequest.bindPhone(requestData, params, callback);
    }

}
