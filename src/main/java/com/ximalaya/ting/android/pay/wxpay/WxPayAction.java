/*
 * Starts a payment through the WeChat OpenSDK. The constructor creates the SDK API with
 * WxConfig.appId, so the id must be set before construction. isSupported checks that the app is
 * installed and new enough. pay registers the caller's callback with the routed IThirdPayManager
 * and then sends a PayReq. The result never returns through this class: XMWXPayEntryActivity
 * receives it and hands it to that registered callback.
 */
package com.ximalaya.ting.android.pay.wxpay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.pay.IPayAction;
import com.ximalaya.ting.android.routeservice.service.pay.IThirdPayManager;
import com.ximalaya.ting.android.routeservice.service.pay.PayResult;

/**
 * 微信支付
 */
public class WxPayAction implements IPayAction<WxPayRequest> {
    private IWXAPI api;

    public WxPayAction(Activity app) {
        api = WXAPIFactory.createWXAPI(app, WxConfig.appId, false);
    }

    /**
     * Copies the seven order fields of the request into a PayReq and gives it to the SDK; sendReq
     * does not wait for the payment outcome.
     */
    private void sendRequest(WxPayRequest request) {
        PayReq req = new PayReq();
        req.appId = request.getAppid();
        req.partnerId = request.getPartnerid();
        req.prepayId = request.getPrepayid();
        req.nonceStr = request.getNoncestr();
        req.timeStamp = request.getTimestamp();
        req.packageValue = request.getPackageValue();
        req.sign = request.getSign();
        api.sendReq(req);
    }

    @Override
    public boolean isSupported() {
        // The API level is compared against a fixed minimum, so a missing app or an older app
        // reports unsupported.
        boolean isPaySupported = api != null && api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 570425345;
        return isPaySupported;
    }

    @Override
    public void pay(WxPayRequest payRequest, IPayAction.PayCallBack callBack) {
        // A null request is answered at once with status -1 and is never sent.
        if (payRequest == null || !(payRequest instanceof WxPayRequest)) {
            if (callBack != null) {
                PayResult r = new PayResult();
                r.status = -1;
                r.message = "微信支付IPayRequest必须是WxPayRequest";
                callBack.onPayResult(r);
            }
        } else {
            // Registration must come before sending, because the entry activity looks the callback
            // up when the response arrives; without a manager the request still goes out but no
            // callback is reached.
            IThirdPayManager manager = RouterServiceManager.getInstance().getService(IThirdPayManager.class);
            if (manager != null) {
                manager.registerPayCallBack(callBack);
            }

            sendRequest((WxPayRequest) payRequest);
        }
    }
}
