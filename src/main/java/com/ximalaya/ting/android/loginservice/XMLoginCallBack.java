package com.ximalaya.ting.android.loginservice;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.base.LoginFailMsg;

/**
 * The steps of a third-party login: it begins, the third party answers (onLoginSuccess), the
 * server logs the user in (onXMLoginSuccess), or it fails at either step.
 */
public abstract class XMLoginCallBack {

    public void onLoginBegin() {
    }

    public abstract void onLoginSuccess(XmLoginInfo loginInfo);

    public abstract void onXMLoginSuccess(LoginInfoModelNew loginInfoModelNew, XmLoginInfo xmLoginInfo);

    public abstract void onLoginFailed(LoginFailMsg loginFailMsg);
}
