// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), acting as an installed WeChat app signed in to one
// account: a sign-in request is granted with an auth code for that account and a share is reported as sent; a pay
// request stays unpaid (the payment is left: cancelled). As WeChat does, each answer goes to the app's entry activity
// (<package>.wxapi.WXEntryActivity, for pay .wxapi.WXPayEntryActivity), whose handleIntent hands it to the app.
// Other requests are not sent.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.security.SecureRandom;

public class WXAPIFactory {
    /** The WeChat account signed in to the app; its auth codes name it before their dot. */
    private static final String ACCOUNT = "wechat-user";
    /** The API level the installed app supports: the highest the app's callers ask for. */
    private static final int SUPPORTED_API = 620823552;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return SUPPORTED_API;
            }

            @Override
            public boolean openWXApp() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req || req instanceof SendMessageToWX.Req || req instanceof PayReq)) {
                    return false;
                }
                String entry = context.getPackageName() + (req instanceof PayReq ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity");
                Intent answer = new Intent().setClassName(context.getPackageName(), entry).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("_wxapi_command_type", req.getType())
                        .putExtra("_wxapi_baseresp_errcode", req instanceof PayReq ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK)
                        .putExtra("_wxapi_baseresp_transaction", req.transaction);
                if (req instanceof SendAuth.Req) {
                    answer.putExtra("_wxapi_sendauth_resp_token", ACCOUNT + "." + Long.toHexString(RANDOM.nextLong()))
                            .putExtra("_wxapi_sendauth_resp_state", ((SendAuth.Req) req).state);
                }
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                int type = intent.getIntExtra("_wxapi_command_type", ConstantsAPI.COMMAND_UNKNOWN);
                BaseResp resp = type == ConstantsAPI.COMMAND_SENDAUTH ? new SendAuth.Resp()
                        : type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX ? new SendMessageToWX.Resp()
                        : type == ConstantsAPI.COMMAND_PAY_BY_WX ? new PayResp() : null;
                if (resp == null) {
                    return false;
                }
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_COMM);
                resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
                if (resp instanceof SendAuth.Resp) {
                    ((SendAuth.Resp) resp).code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                    ((SendAuth.Resp) resp).state = intent.getStringExtra("_wxapi_sendauth_resp_state");
                }
                handler.onResp(resp);
                return true;
            }
        };
    }
}
