package com.ximalaya.ting.android.loginservice.base;

import android.app.Activity;

import com.ximalaya.ting.android.loginservice.XmLoginInfo;

/**
 * A third party's login: gets its token or code from the third party's app and reports it (once)
 * to the callback.
 */
public interface ILoginStrategy {

    void login(Activity activity, XmLoginInfo.InputLoginInfo inputLoginInfo, AuthCodeCallBack authCodeCallBack);

    void loginSuccess(XmLoginInfo xmLoginInfo);

    void loginFail(LoginFailMsg loginFailMsg);

    /**
     * Lets go of what the login holds once it is over.
     */
    default void release() {
    }

    interface AuthCodeCallBack {
        void onSuccess(XmLoginInfo xmLoginInfo);

        void onFail(LoginFailMsg loginFailMsg);
    }
}
