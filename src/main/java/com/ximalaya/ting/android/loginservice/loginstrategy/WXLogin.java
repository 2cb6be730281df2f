/*
 * Starts a WeChat login by checking that WeChat is installed and recent enough, then sending an
 * auth request. WeChat's answer becomes either a success carrying the auth code or a failure. Each
 * outcome goes back through the inherited loginSuccess or loginFail. The answer arrives later,
 * through an observer registered with WXAuthManager.
 */
package com.ximalaya.ting.android.loginservice.loginstrategy;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ximalaya.ting.android.loginservice.ConstantsForLogin;
import com.ximalaya.ting.android.loginservice.XmLoginInfo;
import com.ximalaya.ting.android.loginservice.base.LoginFailMsg;
import com.ximalaya.ting.android.wxcallback.wxsharelogin.WXAuthManager;
import com.ximalaya.ting.android.wxcallback.wxsharelogin.WXAuthObserver;

/**
 * Logs in with WeChat: asks WeChat for an auth code, with which the server logs the user in.
 */
public class WXLogin extends AbLoginStrategy {

    @Override
    protected void getAuthCode(Activity activity) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, ConstantsForLogin.WEIXIN_APP_ID, true);
        // Each check ends the attempt with its own failure code (8 when WeChat is not installed, 9
        // when its API level is too old) and sends nothing to WeChat.
        if (!iwxapi.isWXAppInstalled()) {
            loginFail(new LoginFailMsg(8, "请安装微信客户端"));
            return;
        } else if (iwxapi.getWXAppSupportAPI() < 620823552) {
            loginFail(new LoginFailMsg(9, "请升级微信客户端"));
            return;
        }

        iwxapi.registerApp(ConstantsForLogin.WEIXIN_APP_ID);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = ConstantsForLogin.WEIXIN_SCOPE;
        req.state = "audio_app";
        req.transaction = "5";
        // The observer carries the same transaction string as the request and is added before
        // sendReq, so it is in place before WeChat is asked.
        WXAuthManager.getInstance().addObserver(new WXAuthObserver(req.transaction) {
            @Override
            public void onResult(boolean isSuccess, String code, int errCode) {
                if (isSuccess) {
                    XmLoginInfo loginInfo = new XmLoginInfo();
                    // Only the code is set here; access_token, openid and expires_in stay null.
                    loginInfo.authInfo = new XmLoginInfo.AuthInfo();
                    loginInfo.authInfo.setCode(code);
                    loginSuccess(loginInfo);
                } else if (errCode == -2) {
                    loginFail(new LoginFailMsg(5, "登录取消！"));
                } else {
                    loginFail(new LoginFailMsg(4, "微信登录失败！"));
                }
            }
        });
        iwxapi.sendReq(req);
    }
}
