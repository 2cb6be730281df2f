/*
 * Reacts to special result codes from the login service with the matching dialog or toast for the
 * login fragment. A risky-account code shows a reset-password prompt that can open the
 * forgot-password page. A frozen account shows a toast, and a verification code opens identity
 * verification. An already-bound phone asks whether to rebind, and agreeing resends the bind with
 * force. Both dialogs close the fragment's progress dialog when dismissed; the no-bind-phone and
 * no-password codes do nothing here.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.IHandleRequestCode;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.loginservice.base.IRequestData;
import com.ximalaya.ting.android.loginservice.callback.IRequestCallBack;

import java.util.Map;

class LoginRequestCodeHandler implements IHandleRequestCode {

    LoginRequestCodeHandler(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    final BaseLoginFragment fragment;

    @Override
    public void resetPsw(LoginInfoModelNew loginInfo) {
        // The server message is shown when there is one; otherwise a fixed Chinese warning is
        // used.
        String warning = (loginInfo != null && !TextUtils.isEmpty(loginInfo.getMsg())) ?
                loginInfo.getMsg() : "账户存在风险，请修改密码";
        DialogBuilder dialogBuilder = new DialogBuilder<DialogBuilder>(fragment.getHostActivity())
                .setTitle(warning)
                .setCancelBtn("取消", new ResetPswCancelCallback(this))
                .setOkBtn("去修改", new ForgetPasswordDialogCallback(this));
        dialogBuilder.setOnDismissListener(new ResetPswDismissListener(this));
        dialogBuilder.showConfirm();
    }

    @Override
    public void accountFroze(String msg) {
        CustomToast.showFailToast("很抱歉，您的账号存在违规操作，已被冻结");
    }

    @Override
    public void gotoVerficate(LoginInfoModelNew loginInfo) {
        fragment.showVerifyIdentity(loginInfo);
    }

    @Override
    public void noBindPhone(LoginInfoModelNew loginInfo) {
    }

    @Override
    public void noSetPswd() {
    }

    @Override
    public void alreadyBinded(LoginInfoModelNew loginInfo, IRequestData requestData, String url, Map<String, String> params, IDataCallBackUseLogin callback, IRequestCallBack iRequestCallBack, String thirdAuthKey) {
        // When the fragment handles the case itself it returns true, and no dialog is shown.
        if (fragment.handleCustomLogin(loginInfo, requestData, url, params, callback, iRequestCallBack, thirdAuthKey)) {
            return;
        }
        String warning = (loginInfo != null && !TextUtils.isEmpty(loginInfo.getMsg())) ?
                loginInfo.getMsg() : "该手机已绑定,是否换绑";
        // The confirm callback keeps the original params, request data and callback, so the forced
        // bind reuses all three.
        DialogBuilder dialogBuilder = new DialogBuilder<DialogBuilder>(fragment.getHostActivity())
                .setTitle(warning)
                .setCancelBtn("否", new CancelDialogCallback(this))
                .setOkBtn("是", new BindPhoneConfirmCallback(this, params, loginInfo, requestData, callback));
        dialogBuilder.setOnDismissListener(new BindPhoneDismissListener(this));
        dialogBuilder.showConfirm();
    }

}
