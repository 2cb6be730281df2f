/*
 * Starts an auto-renewal signing flow in the Alipay or WeChat app for a hybrid web page. doAction
 * checks the params and type arguments and picks a branch. Each branch checks that the matching
 * app is installed, takes payInfo from a nested params object and launches the app. Outcomes are
 * reported through a PayCallBack, and the callback classes turn them into a success or failure
 * response to the page. On the WeChat path, a WeixinPapayResultListener is also registered with
 * WXAuthManager, so the later return from WeChat can open the signing result page.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.payment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.common.DeviceRomUtil;
import com.ximalaya.ting.android.host.util.constant.ThirdPartyKeys;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.routeservice.service.pay.IPayAction;
import com.ximalaya.ting.android.routeservice.service.pay.PayResult;
import com.ximalaya.ting.android.wxcallback.wxsharelogin.WXAuthManager;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

public class AutoRenewAction extends BaseAction {


    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(final IHybridContainer container, JSONObject args, BaseJsSdkAction.ActionCallback responder, Component component, String namespace) {
        // The base call runs first. After it, args is read directly with optString, so args must
        // be non-null here.
        super.doAction(container, args, responder, component, namespace);

        String params = args.optString("params");
        String type = args.optString("type");
        // optString gives an empty string for a missing key, so an absent params or type lands in
        // the parameter-error branch.
        if (!TextUtils.isEmpty(params) && !TextUtils.isEmpty(type)){

            // Matching is exact and case-sensitive: only "aliPay" and "wxPay" are accepted, so for
            // example "alipay" is reported back as unsupported, with the type appended. Both
            // branches pass true, which URL-decodes params for Alipay and registers the result
            // observer for WeChat.
            if ("aliPay".equals(type)){
                autoRenewAlipay(true, params, new AutoRenewAlipayCallback(this, responder));
            } else if ("wxPay".equals(type)){
                autoRenewWechat(container, true, params, new AutoRenewWechatCallback(this, responder));
            } else {
                responder.respond(NativeResponse.fail(-1L, "不支持支付type"+type));
            }

        } else {
            responder.respond(NativeResponse.fail(-1L, "参数错误"));
        }
    }

    /**
     * needDecode says whether params is URL-encoded text that must be decoded as UTF-8 before JSON
     * parsing. Results go to listener with status 1 once the app is opened, or -1 with a message.
     * Any exception, including malformed JSON, becomes a -1 result that carries the exception
     * message.
     */
    public void autoRenewAlipay(boolean needDecode, String params, IPayAction.PayCallBack listener){
        try {

            boolean appInstalled = DeviceRomUtil.isAppInstalled(BaseApplication.getMyApplicationContext(), "com.eg.android.AlipayGphone");
            if (appInstalled) {
                String payInfo = params;
                if (needDecode)
                    payInfo = URLDecoder.decode(params, "utf-8");
                JSONObject sdkParams = new JSONObject(payInfo);
                if (sdkParams.has("params")) {
                    sdkParams = sdkParams.getJSONObject("params");
                    if (sdkParams != null && sdkParams.has("payInfo")) {
                        String s = sdkParams.optString("payInfo");
                        String newpayInfo = "https://openapi.alipay.com/gateway.do?" + s;
                        String url = "alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(newpayInfo, "UTF-8");
                        Uri alipayUrl = Uri.parse(url);
                        Activity activity = BaseApplication.getTopActivity();
                        // If there is no top activity, or the inner params object has no payInfo,
                        // nothing is launched and listener is not called.
                        if (activity != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, alipayUrl);
                            activity.startActivity(intent);

                            // Status 1 only records that the Alipay app was opened, not that
                            // signing finished.
                            PayResult payResult = new PayResult();
                            payResult.status = 1;
                            payResult.message = "前往第三方签约中";
                            listener.onPayResult(payResult);
                        }

                    }
                } else {
                    PayResult payResult = new PayResult();
                    payResult.status = -1;
                    payResult.message = "参数错误";
                    listener.onPayResult(payResult);
                }
            } else {
                // Here the failure message is itself a JSON string holding ret -1 and msg, and the
                // callback forwards it as the failure text.
                JSONObject json = new JSONObject();
                json.put("ret", -1);
                json.put("msg", "请先安装支付宝app");
                PayResult payResult = new PayResult();
                payResult.status = -1;
                payResult.message = json.toString();
                listener.onPayResult(payResult);
            }
        } catch (Exception e) {
            PayResult payResult = new PayResult();
            payResult.status = -1;
            payResult.message = e.getMessage();
            listener.onPayResult(payResult);
        }
    }

    /**
     * params has the same nested params.payInfo shape as on the Alipay path. It is parsed without
     * URL decoding, and payInfo is used directly as the URL of the WeChat web view request.
     */
    public void autoRenewWechat(IHybridContainer container, boolean addObserver, String params,  IPayAction.PayCallBack listener){
        try {
            // 跳转微信自动续费
            boolean appInstalled = DeviceRomUtil.isAppInstalled(BaseApplication.getMyApplicationContext(), "com.tencent.mm");

            if (!appInstalled){
                JSONObject result = new JSONObject();
                result.put("ret", -1);
                result.put("msg", "请先安装微信app");
                PayResult payResult = new PayResult();
                payResult.status = -1;
                payResult.message = result.toString();
                listener.onPayResult(payResult);
                return;
            }

            JSONObject json = new JSONObject(params);
            // If params has no nested "params" object, json becomes null and the next line throws.
            // The catch turns that into a -1 result.
            json = json.optJSONObject("params");
            String payInfo = json.optString("payInfo");

            // The WeChat API object is created and registered with the same app key on every call,
            // before the request is sent.
            IWXAPI api = WXAPIFactory.createWXAPI(BaseApplication.getMyApplicationContext(), ThirdPartyKeys.defaultSecret, true);
            api.registerApp(ThirdPartyKeys.defaultSecret);
            OpenWebview.Req req = new OpenWebview.Req();
            req.url = payInfo;
            // The observer is added before WeChat is opened and the request is sent. The string
            // "7" is passed to BaseWXAuthObserver as its type.
            if (addObserver) {
                WXAuthManager.getInstance().addObserver(new WeixinPapayResultListener(this, "7", container));
            }
            api.openWXApp();
            api.sendReq(req);

            // As on the Alipay path, status 1 only means the request was handed to WeChat.
            PayResult payResult = new PayResult();
            payResult.status = 1;
            payResult.message = "前往第三方签约中";
            listener.onPayResult(payResult);
        } catch (Exception e) {
            PayResult payResult = new PayResult();
            payResult.status = -1;
            payResult.message = e.getMessage();
            listener.onPayResult(payResult);
        }
    }

}
