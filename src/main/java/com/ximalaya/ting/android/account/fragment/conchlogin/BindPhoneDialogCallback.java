/*
 * Runs when the user confirms a dialog offering a forced phone bind. It dismisses the dialog, sets
 * forceBind to true in the request params, adds the keys from the earlier login result and sends
 * the bind request with the callback captured at construction. The params map is the caller's map
 * written in place, not a copy.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.LoginRequest;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.loginservice.base.IRequestData;
import com.ximalaya.ting.android.main.common.view.dialog.ConchDialogBuilder;

import java.util.Map;

class BindPhoneDialogCallback implements ConchDialogBuilder.DialogCallback {
    final SmsCheckFragmentForBindPhoneAfterLogWithThird fragment;

    final ConchDialogBuilder dialog;

    final Map params;

    final LoginInfoModelNew loginInfo;

    final IRequestData requestData;

    final IDataCallBackUseLogin callback;

    BindPhoneDialogCallback(SmsCheckFragmentForBindPhoneAfterLogWithThird fragment, ConchDialogBuilder dialog, Map params, LoginInfoModelNew loginInfo, IRequestData requestData, IDataCallBackUseLogin callback) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.params = params;
        this.loginInfo = loginInfo;
        this.requestData = requestData;
        this.callback = callback;
    }

    @Override
    public void onExecute() {
        this.dialog.dismiss();
        this.params.put("forceBind", String.valueOf(true));
        // Without a login result the bizKey and smsKey entries stay as the map already had them.
        if(this.loginInfo != null) {
            this.params.put("bizKey", this.loginInfo.getBizKey());
            this.params.put("smsKey", this.loginInfo.getSmsKey());
        }

        // This callback never closes the progress dialog opened here; BindLoginCallback's handlers
        // are one place that hides it.
        this.fragment.showProgressDialog("正在绑定...");
        LoginRequest.bindPhone(this.requestData, this.params, this.callback);
    }
}
