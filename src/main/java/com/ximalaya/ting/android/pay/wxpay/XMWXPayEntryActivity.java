/*
 * Receives the payment response that the WeChat app delivers back by Intent, turns it into a
 * PayResult and hands it to the callback that WxPayAction registered with IThirdPayManager, then
 * finishes. onCreate and onNewIntent both pass their intent to the SDK, which calls onResp on this
 * handler. onReq ignores incoming requests.
 */
package com.ximalaya.ting.android.pay.wxpay;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.pay.IPayAction;
import com.ximalaya.ting.android.routeservice.service.pay.IThirdPayManager;
import com.ximalaya.ting.android.routeservice.service.pay.PayResult;

/**
 * 文件名: XMWXPayEntryActivity
 * 描述: 微信支付回调类
 */
public class XMWXPayEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WxConfig.appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof PayResp) {
            String mExtData = ((PayResp) baseResp).extData;
        }

        // These defaults stand for any response that is not a pay result or that carries an
        // unlisted code; for example, errCode -4 leaves status -1 and the failure message.
        String message = "微信支付失败";
        int status = -1;
        // 5: 支付结果回调
        if (baseResp.getType() == 5) {
            int errCode = baseResp.errCode;
            // Each known error code is passed through unchanged as the status, so callers see 0
            // for success and -2 for a user cancel.
            if (errCode == 0) {
                message = "微信支付成功";
                status = 0;
            } else if (errCode == -2) {
                message = "微信支付已取消";
                status = -2;
            } else if (errCode == -1) {
                message = "微信支付时遇到错误";
                status = -1;
            } else if (errCode == -3) {
                message = "微信支付请求发送失败";
                status = -3;
            } else if (errCode == -5) {
                message = "微信支付未支持";
                status = -5;
            }
        }

        PayResult r = new PayResult();
        r.status = status;
        r.message = message;
        r.detail = "WxPay";

        IThirdPayManager manager = RouterServiceManager.getInstance().getService(IThirdPayManager.class);
        if (manager != null) {
            // The callback is unregistered after one use, so a later response cannot reach a
            // finished caller.
            IPayAction.PayCallBack cb = manager.getRegisterPayCallBack();
            if (cb != null) {
                cb.onPayResult(r);
                manager.unRegisterPayCallBack(cb);
            }
        }

        // Finishing on every path closes the entry activity once the response has been handled,
        // whether or not a callback was found.
        finish();
    }
}
