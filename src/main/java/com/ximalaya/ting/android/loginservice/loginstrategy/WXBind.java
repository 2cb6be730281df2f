/*
 * Binds a WeChat account by sending an authorization request through the WeChat Open SDK and
 * waiting for the returned code. An observer registered with WXAuthManager under the request's
 * transaction id turns the outcome into either bind parameters or a fail message. Results go
 * directly to the callback passed in rather than through the inherited forwarding methods.
 */
package com.ximalaya.ting.android.loginservice.loginstrategy;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ximalaya.ting.android.loginservice.ConstantsForLogin;
import com.ximalaya.ting.android.loginservice.bindstrategy.AbBindStrategy;
import com.ximalaya.ting.android.loginservice.bindstrategy.BindFailMsg;
import com.ximalaya.ting.android.loginservice.bindstrategy.IBindCallBack;
import com.ximalaya.ting.android.wxcallback.wxsharelogin.WXAuthManager;
import com.ximalaya.ting.android.wxcallback.wxsharelogin.WXAuthObserver;

import java.util.HashMap;
import java.util.Map;

public class WXBind extends AbBindStrategy {

    @Override
    public void getBindKey(Activity context, final IBindCallBack bindCallBack) {
        // Missing WeChat is reported with fail code 8, and a supported API level below the fixed
        // minimum with code 9; in both cases nothing is sent.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, ConstantsForLogin.WEIXIN_APP_ID, true);
        if (!iwxapi.isWXAppInstalled()){
            if (bindCallBack != null) {
                bindCallBack.onBindError(BindFailMsg.createBindFailMsgByCode(8));
            }
            return;
        }
        else if (iwxapi.getWXAppSupportAPI() < 620823552){
            if (bindCallBack != null) {
                bindCallBack.onBindError(BindFailMsg.createBindFailMsgByCode(9));
            }
            return;
        }

        // The app id is registered before sending so the SDK accepts the request.
        iwxapi.registerApp(ConstantsForLogin.WEIXIN_APP_ID);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = ConstantsForLogin.WEIXIN_SCOPE;
        req.state = "audio_app";
        // The transaction id is also the key given to WXAuthObserver, which ties the WeChat
        // response to this observer.
        req.transaction = "6";
        WXAuthManager.getInstance().addObserver(new WXAuthObserver(req.transaction) {
            @Override
            public void onResult(boolean isSuccess, String code, int errCode) {
                // On success the authorization code and the thirdpartyId for login flag 4 become
                // the bind parameters.
                if (isSuccess) {
                    if (bindCallBack != null) {
                        Map<String, String> params = new HashMap<>();
                        params.put("code", code);
                        params.put("thirdpartyId", "" + ConstantsForLogin.getThirdIdByLoginFlag(4));
                        bindCallBack.onBindInfoCallBack(params);
                    }
                    return;
                } else if (errCode == -2) {
                    if (bindCallBack != null) {
                        bindCallBack.onBindError(BindFailMsg.createBindFailMsgByCode(5));
                    }
                    return;
                }
                if (bindCallBack != null) {
                    bindCallBack.onBindError(BindFailMsg.createBindFailMsgByCode(4));
                }
            }
        });
        // Sent only after the observer is added, so a response cannot arrive before something is
        // listening for it.
        iwxapi.sendReq(req);
    }
}
