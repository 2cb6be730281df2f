/*
 * Login failure handler that shows the error to the user. It picks a message, then either offers
 * an SMS verification code in a confirm dialog or shows a plain warning.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.loginservice.base.LoginFailMsg;

class LoginFailCallback implements BaseLoginFragment.ILoginStatueCallbackAndFailMsg {
    final LoginFragment loginFragment;
    final String loginAccount;

    LoginFailCallback(LoginFragment loginFragment, String loginAccount) {
        this.loginFragment = loginFragment;
        this.loginAccount = loginAccount;
    }

    @Override
    public void onFail(LoginFailMsg loginFailMsg) {

        String msg = "手机号或密码输入有误";

        // The server message replaces the default only if it is non-empty and starts with a
        // letter; for example, a message starting with a digit keeps the default text.
        if (loginFailMsg != null && !TextUtils.isEmpty(loginFailMsg.getErrorMsg()) && Character.isLetter(loginFailMsg.getErrorMsg().charAt(0))) {
            msg = loginFailMsg.getErrorMsg();
        }
        // Error codes 20007 and 20011 lead to the dialog whose OK button sends a code to
        // loginAccount; any other code, or a null message, gets the warning.
        boolean tryGetVerify = loginFailMsg != null && (loginFailMsg.getErrorCode() == 20007 || loginFailMsg.getErrorCode() == 20011);
        if (tryGetVerify) {

            DialogBuilder builder = new DialogBuilder<>(loginFragment.mActivity)
                    .setMessage(msg)
                    .setCancelBtn("下次再说")
                    .setOkBtn("获取验证码", new GetVerifyCodeDialogCallback(this));
            builder.showConfirm();

        } else {
            loginFragment.showWarningDialog(msg);
        }
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onSuccess() {

    }


}
