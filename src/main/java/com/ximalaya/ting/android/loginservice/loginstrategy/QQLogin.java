/*
 * Logs in with QQ through the Tencent SDK and hands the access token, expiry and openid to
 * AbLoginStrategy as an XmLoginInfo. A listener is built to map each SDK outcome to loginSuccess
 * or loginFail, and it is kept in a field for the caller to fetch. When a session is already valid
 * the SDK is logged out instead of starting a login.
 */
package com.ximalaya.ting.android.loginservice.loginstrategy;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.ximalaya.ting.android.loginservice.ConstantsForLogin;
import com.ximalaya.ting.android.loginservice.XmLoginInfo;
import com.ximalaya.ting.android.loginservice.base.LoginFailMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLogin extends AbLoginStrategy {
    /**
     * Listener for the latest getAuthCode call; release() clears it.
     */
    private IUiListener mIUiListener;

    @Override
    protected void getAuthCode(Activity context) {
        // If the SDK instance cannot be created, no listener is stored and no result is reported.
        Tencent tencent = Tencent.createInstance(ConstantsForLogin.QQ_APP_ID, context.getApplicationContext());
        if (tencent == null)
            return;

        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object result) {
                JSONObject jSONObject = (JSONObject) result;
                // A null result fails with code 6 and a fixed message.
                if (jSONObject == null) {
                    loginFail(new LoginFailMsg(6, "获取QQ授权信息失败！"));
                    return;
                }
                try {
                    XmLoginInfo loginInfo = new XmLoginInfo();

                    loginInfo.authInfo = new XmLoginInfo.AuthInfo();

                    // A present "ret" of 0 counts as success; any other value fails with the
                    // response's "msg" text.
                    if (jSONObject.has("ret")) {
                        int ret = jSONObject.getInt("ret");
                        if (ret == 0) {
                            loginInfo.authInfo.setAccess_token(jSONObject.getString("access_token"));
                            // getString is used for all three fields, so a response missing any of
                            // them falls through to the parse-failure message.
                            loginInfo.authInfo.setExpires_in(jSONObject.getString("expires_in"));
                            loginInfo.authInfo.setOpenid((jSONObject.getString("openid")));
                            loginSuccess(loginInfo);
                            return;
                        }
                        loginFail(new LoginFailMsg(6, jSONObject.getString("msg")));
                        return;
                    }

                    // A response without "ret" is read the same way as a successful one.
                    loginInfo.authInfo.setAccess_token(jSONObject.getString("access_token"));
                    loginInfo.authInfo.setExpires_in(jSONObject.getString("expires_in"));
                    loginInfo.authInfo.setOpenid((jSONObject.getString("openid")));
                    loginSuccess(loginInfo);
                } catch (JSONException e) {
                    loginFail(new LoginFailMsg(6, "解析QQ信息失败，请稍候再试！"));
                }
            }

            @Override
            public void onWarning(int warn) {
                loginFail(new LoginFailMsg(6, "QQ登录失败！"));
            }

            @Override
            public void onError(UiError error) {
                // Only SDK errors use code 666, and they carry the SDK's own error message;
                // warnings and cancellation use code 6.
                loginFail(new LoginFailMsg(666, error.errorMessage));
            }

            @Override
            public void onCancel() {
                loginFail(new LoginFailMsg(6, "登录取消！"));
            }
        };

        // Without a valid session a login is started; otherwise the SDK is only logged out and no
        // login result is produced.
        if (!tencent.isSessionValid()) {
            tencent.login(context, ConstantsForLogin.QQ_SCOPE, listener);
        } else {
            tencent.logout(context);
        }

        // Stored in both branches, so it refers to this call's listener even when no login was
        // started.
        mIUiListener = listener;
    }

    @Override
    public void release() {
        mIUiListener = null;
    }

    public IUiListener getIUiListener() {
        return this.mIUiListener;
    }

}
