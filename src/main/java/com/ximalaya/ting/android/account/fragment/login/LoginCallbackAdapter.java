/*
 * Passes login service events to the login fragment. When a login begins, the progress dialog is
 * shown. On an account login success it is closed and the login is finished. On a failure it is
 * closed, the fragment handles the error, and the error is reported to the network error log.
 * onLoginSuccess is left empty, so only onXMLoginSuccess drives the success path.
 */
package com.ximalaya.ting.android.account.fragment.login;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.XMLoginCallBack;
import com.ximalaya.ting.android.loginservice.XmLoginInfo;
import com.ximalaya.ting.android.loginservice.base.LoginFailMsg;
import com.ximalaya.ting.android.host.util.netlog.NetworkErrorReporter;

class LoginCallbackAdapter extends XMLoginCallBack {

    LoginCallbackAdapter(BaseLoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final BaseLoginFragment fragment;

    @Override
    public void onLoginSuccess(XmLoginInfo loginInfo) {
    }

    @Override
    public void onXMLoginSuccess(LoginInfoModelNew loginInfoModelNew, XmLoginInfo xmLoginInfo) {
        fragment.dismissProgressDialog();
        fragment.finishLogin(loginInfoModelNew, true);
    }

    @Override
    public void onLoginBegin() {
        fragment.showLoginProgress(fragment.getHostActivity());
    }

    @Override
    public void onLoginFailed(LoginFailMsg loginFailMsg) {
        fragment.dismissProgressDialog();
        fragment.onLoginFail(loginFailMsg);
        // A null failure message is reported as code -1 with the text onLoginFailed.
        NetworkErrorReporter.reportNetworkError("ConchLogin", loginFailMsg != null ? loginFailMsg.getErrorCode() : -1,
                loginFailMsg != null ? loginFailMsg.getErrorMsg() : "onLoginFailed", "xm login");
    }
}
