/*
 * Receives the HTTP outcome of one CommonRequestM request and routes it to the caller's
 * IDataCallBack through CommonRequestM.delivery. Failures go straight to
 * CommonRequestM.onFailureHandle. A response body is first passed through AdManager when the host
 * is an ad host, then parsed as JSON. CommonRequestM.requestErrorDoSomething may take over the
 * body, and a nonzero "ret" becomes an error carrying "msg". Otherwise the parser's result is
 * posted as success together with the response headers. Anything thrown while reading or
 * delivering becomes a default-code error.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.ad.AdManager;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;

final class HttpResponseCallBack implements IHttpCallBack {
    private static JoinPoint.StaticPart staticPart = null;
    final IDataCallBack callback;
    final Request request;
    final String url;
    final Map params;
    final CommonRequestM.IRequestCallBack parser;
    final String tag;

    // Join point metadata for the remote log aspect around printStackTrace().
    private static void initStaticPart() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("CommonRequestM.java", HttpResponseCallBack.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 983);
    }

    HttpResponseCallBack(IDataCallBack iDataCallBack, Request request, String str, Map map, CommonRequestM.IRequestCallBack iRequestCallBack, String str2) {
        this.callback = iDataCallBack;
        this.request = request;
        this.url = str;
        this.params = map;
        this.parser = iRequestCallBack;
        this.tag = str2;
    }

    static {
        initStaticPart();
    }

    @Override
    public void onFailure(int i, String str) {
        // Passes the same url, params, callback and parser as the response path, so failure
        // handling sees the original request.
        CommonRequestM.onFailureHandle(i, str, this.url, this.params, this.callback, this.parser, true);
    }

    @Override
    public void onResponse(Response response) {
        // No one reads the result, so the response is closed at once to release it and nothing is
        // parsed or delivered.
        if (this.callback == null) {
            response.close();
            return;
        }
        // Starts empty so the outer catch can still log it when reading the body throws.
        String responseBodyToString = "";
        BaseResponse baseResponse = new BaseResponse(response);
        try {
            // Ad responses are verified against the signature header before use.
            if (this.request.url() != null && AdManager.isAdRequest(this.request.url().host())) {
                // Whatever checkAdIsRight returns, given the body and the x-ad-dg header, replaces
                // the body for every later step.
                responseBodyToString = AdManager.checkAdIsRight(baseResponse.getResponseBodyToString(), response.header("x-ad-dg"));
            } else {
                responseBodyToString = baseResponse.getResponseBodyToString();
            }
            try {
                JSONObject jSONObject = new JSONObject(responseBodyToString);
                if (!CommonRequestM.requestErrorDoSomething(jSONObject, this.url, this.params, this.callback, this.parser, true, this.tag)) {
                    // A missing "ret" gives -1, but the has() check means only an explicit nonzero
                    // value counts as an error. For example, {"ret":0} and a body without "ret"
                    // both go on to the parser, while {"ret":3} posts error 3.
                    int i = jSONObject.optInt("ret", -1);
                    if (jSONObject.has("ret") && i != 0) {
                        CommonRequestM.delivery.postError(i, jSONObject.optString("msg", "网络请求失败"), this.callback);
                    } else if (this.parser != null) {
                        CommonRequestM.delivery.postSuccess(this.callback, this.parser.success(responseBodyToString), response.headers());
                    }
                }
            } catch (Exception e) {
                JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
                // A body that is not a JSON object still reaches the parser and is posted as
                // success. Text parsers that return the body unchanged therefore still work here.
                CommonRequestM.delivery.postSuccess(this.callback, this.parser.success(responseBodyToString), response.headers());
            }
            // Reached only after the inner block finishes without an exception escaping it.
            CommonRequestM.saveAbTestCookie(response);
        } catch (Exception e) {
            // Catches failures in reading the body, in the ad check, or in the parser call inside
            // the inner catch. The error text is the exception's message only in debug builds;
            // otherwise it is a fixed message.
            XmLogger2.log("XIMALAYASDK", "response json str:" + responseBodyToString);
            if (!TextUtils.isEmpty(e.getMessage())) {
                CommonRequestM.delivery.postError(BaseCall.ERROR_CODE_DEFALUT, ConstantsOpenSdk.isDebug ? e.getMessage() : "数据异常", this.callback);
            } else {
                CommonRequestM.delivery.postError(BaseCall.ERROR_CODE_DEFALUT, "网络请求失败", this.callback);
            }
        }
    }
}
