/*
 * Bridges a web page's payment requests to native code and answers by running
 * window.nativeCallBack.<name>(...) in the fragment's WebView. appReady returns device and login
 * data directly as JSON. autoRenew opens an installed payment app through a deep link. appPay
 * delegates to PayActionHelper and turns its PayResult into a {ret, msg} reply. doJsCallback is
 * the shared reply path.
 */
package com.ximalaya.ting.android.opensdk.jspay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.routeservice.service.pay.IPayAction;
import com.ximalaya.ting.android.routeservice.service.pay.PayResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractJsPay {

    /**
     * Does nothing when the callback name is empty or the literal "undefined" (what a missing JS
     * argument stringifies to), or when there is no WebView.
     */
    private void doJsCallback(final String param, final String callbackName, final IWebFragment webFragment) {
        if (TextUtils.isEmpty(callbackName) || "undefined".equals(callbackName) || webFragment == null
                || webFragment.getWebView() == null) {
            return;
        }
        // escape the payload so it stays inside the single-quoted JS string literal
        final String safeParam = param == null ? null : param.replace("\\", "\\\\").replace("'", "\\'");
        // post queues loadUrl on the WebView's UI thread. The checks are repeated inside run
        // because the fragment may stop accepting UI updates before the runnable executes.
        webFragment.getWebView().post(new Runnable() {
            @Override
            public void run() {
                // A null param yields the text null inside the quotes. For example, callback done
                // with {"ret":0} builds javascript:window.nativeCallBack.done('{"ret":0}').
                String url = "javascript:window.nativeCallBack." + callbackName + "('" + safeParam + "')";
                if (webFragment != null && webFragment.canUpdateUi() && webFragment.getWebView() != null) {
                    webFragment.getWebView().loadUrl(url);
                }
            }
        });
    }

    private boolean isAppInstalled(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    /**
     * Returns an empty string if building the JSON fails. uid and token are added only for a
     * logged-in user, and idfa is always empty.
     */
    public String appReady(IWebFragment iWebFragment) {
        String token = "";
        if (iWebFragment.hasLogined()) {
            token = iWebFragment.getFakeToken();
        }

        try {
            JSONObject result = new JSONObject();
            result.put("platform", "android");
            result.put("version", Util.getVersion(iWebFragment.getActivity()));
            result.put("platformVersion", Util.getSimpleSystemVersion());
            result.put("deviceId", iWebFragment.getDeviceToken());
            if (iWebFragment.hasLogined()) {
                result.put("uid", iWebFragment.getUid());
                result.put("token", token);
            }

            result.put("idfa", "");
            return result.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Only the not-installed case calls back (ret -1). On the installed path the callback is never
     * invoked, and any error is only printed.
     */
    public void autoRenew(final String callbackFun, String params, final IWebFragment iWebFragment) {
        try {
            if (!this.isAppInstalled(iWebFragment.getActivity().getApplicationContext(), "com.eg.android.AlipayGphone")) {
                JSONObject result = new JSONObject();

                try {
                    result.put("ret", -1);
                    result.put("msg", "请先安装支付宝app");
                    this.doJsCallback(result.toString(), callbackFun, iWebFragment);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

            } else {
                // params must decode to a JSON object whose params member is an object holding
                // payInfo. Otherwise the parser or getJSONObject throws into the outer catch and
                // nothing launches.
                String str_data = URLDecoder.decode(params, "utf-8");
                JSONObject data = new JSONObject(str_data);
                if (data.has("params")) {
                    JSONObject alipay = data.getJSONObject("params");
                    if (alipay != null && alipay.has("payInfo")) {
                        // The gateway URL, with payInfo as its query, is URL-encoded once more so
                        // it travels as the single url parameter of the deep link.
                        Uri aliPayUrl = Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(
                                "https://openapi.alipay.com/gateway.do?" + alipay.optString("payInfo"), "UTF-8"));
                        Activity activity = iWebFragment.getActivity();
                        if (activity != null) {
                            activity.startActivity(new Intent("android.intent.action.VIEW", aliPayUrl));
                        }

                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * If decoding params fails, no callback reaches the page at all.
     */
    public void appPay(String callbackFun, String params, final IWebFragment iWebFragment) {
        try {
            String decodedParams = URLDecoder.decode(params, "utf-8");
            final String callbackFunction = callbackFun;
            final IWebFragment webFragment = iWebFragment;
            PayActionHelper actionHelper = new PayActionHelper(iWebFragment);
            actionHelper.appPay(decodedParams, new IPayAction.PayCallBack() {
                @Override
                public void onPayResult(PayResult payResult) {
                    // Status 0 is the only success. A null result or any other status gives ret
                    // -1, with the result's own message when it is non-empty.
                    int ret = -1;
                    String msg = "支付异常";
                    if (payResult != null) {
                        if (payResult.status == 0) {
                            ret = 0;
                            msg = "支付成功";
                        } else if (!TextUtils.isEmpty(payResult.message)) {
                            msg = payResult.message;
                        }
                    }
                    JSONObject j = new JSONObject();
                    try {
                        j.put("ret", ret);
                        j.put("msg", msg);
                        AbstractJsPay.this.doJsCallback(j.toString(), callbackFunction, webFragment);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
