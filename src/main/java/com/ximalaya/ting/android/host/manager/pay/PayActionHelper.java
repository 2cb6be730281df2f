/*
 * Starts in-app payments and recurring-payment signing through Alipay and WeChat for a page hosted
 * in an activity. appPay parses a JSON order and picks the pay action from the IThirdPayManager
 * router service by payType. It hands that action a WxPayRequest or AliPayRequest together with
 * the caller's callback, which it keeps in mCallback. The constructor ties cleanup to a given
 * fragment: when that fragment is destroyed, the stored callback is unregistered from the manager.
 * autoRenewAlipay and autoRenewWechat skip the router and launch the respective app directly,
 * reporting status 1 once the app is launched and -1 on failure.
 */
package com.ximalaya.ting.android.host.manager.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.util.common.DeviceRomUtil;
import com.ximalaya.ting.android.host.util.constant.AppKeyConstants;
import com.ximalaya.ting.android.host.util.constant.ThirdPartyKeys;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.pay.alipay.AliPayRequest;
import com.ximalaya.ting.android.pay.wxpay.WxPayRequest;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.pay.IPayAction;
import com.ximalaya.ting.android.routeservice.service.pay.IThirdPayManager;
import com.ximalaya.ting.android.routeservice.service.pay.PayResult;
import com.ximalaya.ting.android.wxcallback.wxsharelogin.BaseWXAuthObserver;
import com.ximalaya.ting.android.wxcallback.wxsharelogin.WXAuthManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActionHelper {

    /**
     * Values of the payType field that appPay reads from the order JSON.
     */
    public static final int PAY_WAY_ALI = 1;
    public static final int PAY_WAY_WECHAT = 2;
    private static final String TAG = "PayActionHelper";

    /**
     * Gson target for WeChat order parameters. Field names match the JSON keys except
     * packageValue: package is a Java keyword, so that value has to be filled in separately.
     */
    public static class WxpayModel {
        private String appid;
        private String noncestr;
        private String packageValue;
        private String partnerid;
        private String prepayid;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        private String sign;
        private String timestamp;

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        /**
         * Used by getWxPayRequestFromString to store the JSON key package; it writes the same
         * field as setPackageValue.
         */
        public void setPackage(String packageValue) {
            this.packageValue = packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

    }
    /**
     * Router-provided pay service; when it is null, appPay does nothing.
     */
    IThirdPayManager mThirdPayManager;
    /**
     * Callback of the latest appPay call, kept so it can be unregistered from mThirdPayManager
     * when the bound fragment is destroyed.
     */
    private IPayAction.PayCallBack mCallback;
    /**
     * Activity passed to the pay actions and used by the WeChat signing observer to switch pages
     * on the UI thread.
     */
    private Activity mActivity;

    /**
     * fragment is compared by identity with each destroyed fragment of the activity's fragment
     * manager.
     */
    public PayActionHelper(Activity activity, Fragment fragment) {
        mActivity = activity;
        // Only a FragmentActivity gets automatic cleanup. The true flag makes the listener also
        // see child fragments at any depth, so a nested fragment is matched too.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                    // On the bound fragment's destruction, drop the pay callback and remove this
                    // listener so the cleanup runs once.
                    if (f == fragment) {
                        unRegisterPayCallback();
                        ((FragmentActivity) activity).getSupportFragmentManager()
                                .unregisterFragmentLifecycleCallbacks(this);
                    }
                }
            }, true);
        }
        mThirdPayManager = RouterServiceManager.getInstance().getService(IThirdPayManager.class);
    }

    /**
     * Builds a JSON string of the available pay methods, e.g. {"wxpay":false, "wxid": ...,
     * "alipay": true} when no WeChat action exists or it reports unsupported. wxid carries
     * AppKeyConstants.WEIXIN_APP_ID_SHARE, and alipay is always true.
     */
    public static String getSupportPayType(Activity activity) {
        IThirdPayManager thirdPayManager = RouterServiceManager.getInstance().getService(IThirdPayManager.class);
        IPayAction wechatPay = null;
        if (thirdPayManager != null) {
            wechatPay = thirdPayManager.getPayActionForType(activity, "WxPay");
        }
        return "{\"wxpay\":" + (wechatPay != null && wechatPay.isSupported()) + ", \"wxid\": \"" + AppKeyConstants.WEIXIN_APP_ID_SHARE + "\", \"alipay\": true}";
    }

    /**
     * Turns WeChat order JSON into a WxPayRequest. Gson fills the fields whose names match, then
     * org.json reads the package key, which Gson cannot map onto packageValue. A Gson failure is
     * printed and leaves temp null; malformed JSON throws JSONException from the first line.
     */
    private WxPayRequest getWxPayRequestFromString(String jsonData) throws JSONException {
        JSONObject originJson = new JSONObject(jsonData);
        WxpayModel temp = null;
        try {
            temp = new Gson().fromJson(jsonData, WxpayModel.class);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        if (originJson.has("package") && temp != null) {
            temp.setPackage(originJson.optString("package"));
        }
        // Copied field by field because WxPayRequest is a separate type from the Gson model.
        WxPayRequest result = new WxPayRequest();
        result.setAppid(temp.getAppid());
        result.setNoncestr(temp.getNoncestr());
        result.setPackageValue(temp.getPackageValue());
        result.setPartnerid(temp.getPartnerid());
        result.setPrepayid(temp.getPrepayid());
        result.setSign(temp.getSign());
        result.setTimestamp(temp.getTimestamp());

        return result;
    }

    /**
     * Does nothing before appPay has stored a callback or when the router service is missing.
     */
    private void unRegisterPayCallback() {
        if (mCallback != null && mThirdPayManager != null) {
            mThirdPayManager.unRegisterPayCallBack(mCallback);
        }
    }

    /**
     * Empty json or a missing pay service returns without ever calling callback. Every other path
     * reports through callback, either via the chosen pay action or with status -1 and message
     * 支付失败.
     */
    public void appPay(String json, IPayAction.PayCallBack callback) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        if (mThirdPayManager == null) {
            return;
        }
        // Stored before parsing, so both the failure paths and the later fragment cleanup use it.
        mCallback = callback;
        int result;
        try {
            JSONObject jsonObj = new JSONObject(json);
            // payType is required: getInt throws if it is absent or not numeric, which lands in
            // the catch and reports failure.
            result = jsonObj.getInt("payType");
            String payInfo = null;
            String jsonParams = null;

            // Two order shapes are accepted. The nested {"payType":1,"params":{"payInfo":"x"}}
            // gives payInfo "x" and jsonParams equal to the params object text. The flat
            // {"payType":2,"appid":...} gives jsonParams equal to the whole object, so WeChat
            // fields may sit at either level.
            if (jsonObj.has("params")) {
                JSONObject params = jsonObj.optJSONObject("params");

                if (params != null && params.has("payInfo")) {
                    payInfo = params.optString("payInfo");
                }
                // optString on a JSONObject value returns its JSON text, which
                // getWxPayRequestFromString parses again.
                jsonParams = jsonObj.optString("params");
            } else {
                payInfo = jsonObj.optString("payInfo");
                jsonParams = jsonObj.toString();
            }

            // WeChat uses the whole parameter object, Alipay only the payInfo string.
            if (result == PAY_WAY_WECHAT) {
                IPayAction action = mThirdPayManager.getPayActionForType(mActivity, "WxPay");
                if (action != null) {
                    WxPayRequest request = getWxPayRequestFromString(jsonParams);
                    action.pay(request, mCallback);
                    // Returning leaves the result to the pay action. Falling through means no
                    // action was found, or payType was neither 1 nor 2.
                    return;
                }
            } else if (result == PAY_WAY_ALI) {
                IPayAction action = mThirdPayManager.getPayActionForType(mActivity, "Alipay");
                if (action != null) {
                    AliPayRequest request = new AliPayRequest();
                    request.setPayInfo(payInfo);
                    action.pay(request, mCallback);
                    return;
                }
            }
            // Reached for an unknown payType or when the router has no action of that type; status
            // -1 marks failure.
            if (mCallback != null) {
                PayResult payResult = new PayResult();
                payResult.status = -1;
                payResult.message = "支付失败";
                mCallback.onPayResult(payResult);
            }
        } catch (Exception e) {
            // Covers bad JSON, a missing payType, and anything thrown while building the request
            // or starting the pay action.
            XmLogger2.log((Object) ("appPay exception=" + e.getMessage()));
            if (mCallback != null) {
                PayResult payResult = new PayResult();
                payResult.status = -1;
                payResult.message = "支付失败";
                mCallback.onPayResult(payResult);
            }
        }
    }

    /**
     * Opens the Alipay app on a gateway page built from params.payInfo to start recurring-payment
     * signing. callBack gets status 1 after the app is launched, -1 with a JSON message when
     * Alipay is not installed, and -1 with the exception text on an error. If params or payInfo is
     * missing, or there is no top activity, callBack is not called.
     */
    public void autoRenewAlipay(boolean isEnCode, String json, IPayAction.PayCallBack callBack){
        try {
            boolean isInstalled = DeviceRomUtil.isAppInstalled(BaseApplication.getMyApplicationContext(), "com.eg.android.AlipayGphone");
            if(isInstalled){
                // isEnCode means the whole json argument arrives URL-encoded and must be decoded
                // before parsing.
                if(isEnCode){
                    json = URLDecoder.decode(json,"utf-8");
                }
                JSONObject jsonObject = new JSONObject(json);
                if(jsonObject.has("params")){
                    jsonObject = jsonObject.getJSONObject("params");
                    if(jsonObject != null && jsonObject.has("payInfo")){
                        String payInfo = jsonObject.optString("payInfo");
                        // payInfo is treated as a ready query string and appended to the gateway
                        // URL. The full URL is then encoded so it travels as a single url
                        // parameter of the alipays URI.
                        String fullAliPayUrl = "https://openapi.alipay.com/gateway.do?" + payInfo;
                        // 对支付链接进行编码
                        String encodedUrl = URLEncoder.encode(fullAliPayUrl, "UTF-8");

                        // 构建支付宝跳转的 URI
                        Uri uri = Uri.parse(
                                "alipays://platformapi/startapp?" +
                                        "appId=20000067" +
                                        "&url=" + encodedUrl
                        );
                        // Uses the current top activity rather than mActivity, so this path does
                        // not depend on the constructor's activity.
                        Activity anyActivity = BaseApplication.getTopActivity();
                        if(anyActivity != null){
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            anyActivity.startActivity(intent);
                            // 前往第三方签约中
                            PayResult payResult = new PayResult();
                            // Status 1 only means the app was opened; the outcome of signing is
                            // not reported here.
                            payResult.status = 1;
                            payResult.message = "前往第三方签约中";
                            callBack.onPayResult(payResult);
                        }
                    }
                }
            } else {
                // The failure message is itself JSON, {"ret":-1,"msg":...}, so a caller can pass
                // it on as a structured result.
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("ret",-1);
                jsonObject2.put("msg","请先安装支付宝app");
                PayResult payResult = new PayResult();
                payResult.status = -1;
                payResult.message = jsonObject2.toString();
                callBack.onPayResult(payResult);
            }
        }catch (Exception e){
            // Covers decoding errors, malformed JSON, a params value that is not an object, and a
            // failed activity start.
            PayResult payResult = new PayResult();
            payResult.status = -1;
            payResult.message = e.getMessage();
            callBack.onPayResult(payResult);
        }
    }

    /**
     * Opens params.payInfo as a WeChat web page to start WeChat recurring-payment signing. With
     * needCallBack, an observer on WXAuthManager replaces the top page with the entrust result
     * page when WeChat returns the state from=weixin_papay. callBack gets status 1 right after the
     * request is sent, -1 with a JSON message when WeChat is not installed, and -1 with the
     * exception text on an error.
     */
    public void autoRenewWechat(boolean needCallBack, String json, IPayAction.PayCallBack callBack){
        try {
            boolean isInstalled = DeviceRomUtil.isAppInstalled(BaseApplication.getMyApplicationContext(), "com.tencent.mm");
            if(!isInstalled){
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("ret",-1);
                jsonObject2.put("msg","请先安装微信app");
                PayResult payResult = new PayResult();
                payResult.status = -1;
                payResult.message = jsonObject2.toString();
                callBack.onPayResult(payResult);
                return;
            }
            JSONObject jsonObject3 = new JSONObject(json);
            // A missing params object makes this chained call throw, which the catch reports as
            // status -1.
            String payInfo = jsonObject3.optJSONObject("params").optString("payInfo");
            // Each call creates and registers its own IWXAPI instance before sending.
            IWXAPI mIwxapi = WXAPIFactory.createWXAPI(BaseApplication.getMyApplicationContext(), ThirdPartyKeys.defaultSecret, true);
            mIwxapi.registerApp(ThirdPartyKeys.defaultSecret);
            OpenWebview.Req req = new OpenWebview.Req();
            req.url = payInfo;
            if(needCallBack){
                // Registered before sendReq, so the observer is in place when WeChat answers.
                WXAuthManager.getInstance().addObserver(new BaseWXAuthObserver("7") {
                    @Override
                    public void onResult(boolean success, String state,int code) {
                        // from=weixin_papay
                        if("from=weixin_papay".equals(state)){
                            // Without an activity the result is ignored; otherwise runOnUiThread
                            // moves the page change onto the UI thread.
                            if(mActivity != null){
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only MainActivity can swap pages: it pops the current
                                        // top fragment, then opens NativeHybridFragment on the
                                        // entrust result URL passed as extra_url.
                                        if(mActivity instanceof MainActivity){
                                            ((MainActivity) mActivity).removeTopFramentFromManageFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("extra_url", UrlConstants.getInstanse().getWebOfEntrustResult());
                                            ((MainActivity) mActivity).startFragment(NativeHybridFragment.class, bundle);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            }
            // WeChat is brought up first, then the web page request is sent to it.
            mIwxapi.openWXApp();
            mIwxapi.sendReq(req);
            // 前往第三方签约中
            PayResult payResult = new PayResult();
            // Status 1 is reported as soon as the request is sent, before any signing result.
            payResult.status = 1;
            payResult.message = "前往第三方签约中";
            callBack.onPayResult(payResult);
        }catch (Exception e){
            PayResult payResult = new PayResult();
            payResult.status = -1;
            payResult.message = e.getMessage();
            callBack.onPayResult(payResult);
        }
    }
}
