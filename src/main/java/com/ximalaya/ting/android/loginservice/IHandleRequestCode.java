package com.ximalaya.ting.android.loginservice;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.loginservice.base.IRequestData;
import com.ximalaya.ting.android.loginservice.callback.IRequestCallBack;

import java.util.Map;

/**
 * Handles the server's answers that need the user to act: a frozen account, a phone to bind, an
 * account already bound, a password to reset or set, a code to verify.
 */
public interface IHandleRequestCode {
    void accountFroze(String msg);

    void noBindPhone(LoginInfoModelNew loginInfo);

    void alreadyBinded(LoginInfoModelNew loginInfo, IRequestData requestData, String url, Map<String, String> params,
                       IDataCallBackUseLogin callback, IRequestCallBack iRequestCallBack, String thirdAuthKey);

    void resetPsw(LoginInfoModelNew loginInfo);

    void gotoVerficate(LoginInfoModelNew loginInfo);

    void noSetPswd();
}
