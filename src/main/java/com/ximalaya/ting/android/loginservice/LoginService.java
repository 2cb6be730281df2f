/*
 * Keeps one shared instance holding the application context, the IRequestData that every
 * LoginRequest call is given, and the third-party strategy in progress. init should run first,
 * because the requests pass on the stored requestData and LoginHelper reads the stored context. A
 * third-party login runs in two steps: the factory's strategy for the login flag authorises in the
 * third party's app, then the code or token goes to the server. Password and quick logins skip the
 * first step and report through XmLoginResult. Binding gets the third party's parameters from the
 * strategy and sends them unchanged to the server's bind.
 */
package com.ximalaya.ting.android.loginservice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.loginservice.base.ILoginStrategy;
import com.ximalaya.ting.android.loginservice.base.IRequestData;
import com.ximalaya.ting.android.loginservice.base.IThirdLoginStrategyFactory;
import com.ximalaya.ting.android.loginservice.base.LoginFailMsg;
import com.ximalaya.ting.android.loginservice.bindstrategy.AbBindStrategy;
import com.ximalaya.ting.android.loginservice.bindstrategy.BindFailMsg;
import com.ximalaya.ting.android.loginservice.bindstrategy.IBindCallBack;
import com.ximalaya.ting.android.loginservice.loginstrategy.AbLoginStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * The login service: holds the app's HTTP access that the login requests go through, and runs
 * the third-party logins and bindings (the third party's app first, then the server).
 */
public class LoginService {
    private static final LoginService INSTANCE = new LoginService();

    private Context context;
    private IRequestData requestData;
    /**
     * Set only by loginWithThirdSdk and cleared by release().
     */
    private ILoginStrategy loginStrategy;

    private LoginService() {
    }

    public static LoginService getInstance() {
        return INSTANCE;
    }

    public void init(Context context, IRequestData requestData) {
        // Keeps the application context, not the one passed in, because the singleton outlives any
        // Activity. A null context is stored as null.
        this.context = context != null ? context.getApplicationContext() : null;
        this.requestData = requestData;
    }

    public IRequestData getRquestData() {
        return requestData;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Logs in through a third party (loginFlag 2 QQ, 4 WeChat, ...): the factory's login gets the
     * third party's token or code, with which the server logs the user in.
     */
    public void loginWithThirdSdk(final int loginFlag, IThirdLoginStrategyFactory factory, Activity activity,
                                  final XMLoginCallBack callBack) {
        // onLoginBegin fires before the strategy lookup. A caller therefore sees the begin event
        // even for an unsupported flag, followed at once by onLoginFailed with code 3.
        if (callBack != null) {
            callBack.onLoginBegin();
        }
        // Both a null factory and a flag the factory does not know give a null strategy, and the
        // login ends with failure code 3.
        AbLoginStrategy strategy = factory != null ? factory.getLoginStrategyByType(loginFlag) : null;
        if (strategy == null) {
            if (callBack != null) {
                callBack.onLoginFailed(new LoginFailMsg(3, "不支持该登录方式"));
            }
            return;
        }
        // Kept so that release() can end this login later.
        loginStrategy = strategy;
        strategy.login(activity, new XmLoginInfo.InputLoginInfo(), new ILoginStrategy.AuthCodeCallBack() {
            @Override
            public void onSuccess(final XmLoginInfo xmLoginInfo) {
                // Fires once the third party has authorised, before the server login. The server's
                // answer comes later as onXMLoginSuccess or onLoginFailed, so one login can report
                // both onLoginSuccess and onLoginFailed.
                if (callBack != null) {
                    callBack.onLoginSuccess(xmLoginInfo);
                }
                Map<String, String> params = new HashMap<>();
                // Sends the server's id for the flag. With a mapping of 4 to 11, flag 4 sends
                // "11"; with no mapping it sends "4".
                params.put("thirdpartyId", "" + ConstantsForLogin.getThirdIdByLoginFlag(loginFlag));
                XmLoginInfo.AuthInfo authInfo = xmLoginInfo != null ? xmLoginInfo.authInfo : null;
                // A null authInfo sends only thirdpartyId. Otherwise each empty field is left out,
                // so only what the strategy filled in reaches the server.
                if (authInfo != null) {
                    putIfNotEmpty(params, "code", authInfo.getCode());
                    putIfNotEmpty(params, "accessToken", authInfo.getAccess_token());
                    putIfNotEmpty(params, "expireIn", authInfo.getExpires_in());
                    putIfNotEmpty(params, "openId", authInfo.getOpenid());
                }
                LoginRequest.thirdPartyLogin(requestData, params, new IDataCallBackUseLogin<LoginInfoModelNew>() {
                    @Override
                    public void onSuccess(LoginInfoModelNew object) {
                        if (callBack != null) {
                            // Hands over both the server's model and the third party's info from
                            // the first step.
                            callBack.onXMLoginSuccess(object, xmLoginInfo);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (callBack != null) {
                            callBack.onLoginFailed(new LoginFailMsg(code, message));
                        }
                    }
                });
            }

            @Override
            public void onFail(LoginFailMsg loginFailMsg) {
                if (callBack != null) {
                    callBack.onLoginFailed(loginFailMsg);
                }
            }
        });
    }

    /**
     * Logs in with an account and its password.
     */
    public void loginWithPswd(FragmentActivity activity, String account, String password, XMLoginCallBack callBack) {
        if (callBack != null) {
            callBack.onLoginBegin();
        }
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        // Account and password go into the map as given. This call passes the activity on to
        // LoginRequest, while loginQuick does not.
        LoginRequest.loginByPsw(activity, requestData, params, new XmLoginResult(callBack));
    }

    /**
     * Logs in with a phone number and the key its SMS code was verified with.
     */
    public void loginQuick(FragmentActivity activity, String mobile, String smsKey, XMLoginCallBack callBack) {
        if (callBack != null) {
            callBack.onLoginBegin();
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("smsKey", smsKey);
        LoginRequest.loginQuick(requestData, params, new XmLoginResult(callBack));
    }

    /**
     * Hands the server's login result to the login's callback.
     */
    private static class XmLoginResult implements IDataCallBackUseLogin<LoginInfoModelNew> {
        private final XMLoginCallBack callBack;

        XmLoginResult(XMLoginCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onSuccess(LoginInfoModelNew object) {
            if (callBack != null) {
                // No third-party step took place for these logins, so there is no XmLoginInfo to
                // pass.
                callBack.onXMLoginSuccess(object, null);
            }
        }

        @Override
        public void onError(int code, String message) {
            if (callBack != null) {
                callBack.onLoginFailed(new LoginFailMsg(code, message));
            }
        }
    }

    /**
     * Ends the running third-party login.
     */
    public void release() {
        if (loginStrategy != null) {
            loginStrategy.release();
            // Cleared after release, so a second release() call does nothing.
            loginStrategy = null;
        }
    }

    private static void putIfNotEmpty(Map<String, String> params, String key, String value) {
        // Skips both null and empty values, so a key is never sent with an empty value.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * Binds the user's QQ account: QQ's token, then the server's bind.
     */
    public void bindQQ(Activity activity, AbBindStrategy bindStrategy, IDataCallBackUseLogin<BaseResponse> callBack) {
        // bindQQ and bindWx both end in bindThird; they differ only in the strategy the caller
        // passes.
        bindThird(activity, bindStrategy, callBack);
    }

    /**
     * Binds the user's WeChat account: WeChat's auth code, then the server's bind.
     */
    public void bindWx(Activity activity, AbBindStrategy bindStrategy, IDataCallBackUseLogin<BaseResponse> callBack) {
        bindThird(activity, bindStrategy, callBack);
    }

    private void bindThird(Activity activity, AbBindStrategy bindStrategy, final IDataCallBackUseLogin<BaseResponse> callBack) {
        // bindStrategy must not be null, because it is called without a check. The callback's null
        // checks guard only the error path.
        bindStrategy.bind(activity, new IBindCallBack() {
            @Override
            public void onBindError(BindFailMsg fail) {
                if (callBack != null) {
                    callBack.onError(fail.getErrorCode(), fail.getErrorMsg());
                }
            }

            @Override
            public void onBindInfoCallBack(Map<String, String> params) {
                // The strategy's parameters go unchanged to the server's bind, with no login-flag
                // mapping as in loginWithThirdSdk. The server's answer goes straight to the
                // caller's callback.
                LoginRequest.bind(requestData, params, callBack);
            }
        });
    }
}
