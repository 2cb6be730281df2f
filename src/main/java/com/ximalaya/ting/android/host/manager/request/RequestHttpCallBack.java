/*
 * Handles the HTTP outcome of a request sent through CommonRequestM. Failures go straight to
 * CommonRequestM.onFailureHandle; responses are read as text, checked by AdManager when the host
 * is an ad host, then screened by CommonRequestM.requestErrorDoSomething and the body's "ret"
 * field before the IRequestCallBack turns the text into the result. Results and errors reach the
 * IDataCallBack through CommonRequestM.delivery, and saveAbTestCookie runs only after the body was
 * handled without an escaping exception.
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
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

final class RequestHttpCallBack implements IHttpCallBack {
  private static JoinPoint.StaticPart printStackTracePoint = null;
  final IDataCallBack callback;
  final Request request;
  final String url;
  final Map params;
  final CommonRequestM.IRequestCallBack requestCallBack;
  final String extra;
  
  RequestHttpCallBack(IDataCallBack paramIDataCallBack, Request paramRequest, String paramString1, Map paramMap, CommonRequestM.IRequestCallBack paramIRequestCallBack, String paramString2) {
    this.callback = paramIDataCallBack;
    this.request = paramRequest;
    this.url = paramString1;
    this.params = paramMap;
    this.requestCallBack = paramIRequestCallBack;
    this.extra = paramString2;
  }
  
  static {
    initJoinPoints();
  }
  
  // woven join point for the printStackTrace call
  private static void initJoinPoints() {
    Factory factory = new Factory("CommonRequestM.java", RequestHttpCallBack.class);
    printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 1042);
  }
  
  @Override
  public void onFailure(int paramInt, String paramString) {
    CommonRequestM.onFailureHandle(paramInt, paramString, this.url, this.params, this.callback, this.requestCallBack, true);
  }
  
  @Override
  public void onResponse(Response paramResponse) {
    // Without a data callback there is nobody to deliver to, so the response is closed unread.
    if (this.callback == null) {
      paramResponse.close();
      return;
    } 
    String str = "";
    BaseResponse baseResponse = new BaseResponse(paramResponse);
    try {
      // For ad hosts the body is passed with the x-ad-dg header to AdManager.checkAdIsRight, and
      // its return value replaces the body text used from here on.
      if (this.request.url() != null && AdManager.isAdRequest(this.request.url().host())) {
        String str1 = baseResponse.getResponseBodyToString();
        String str2 = paramResponse.header("x-ad-dg");
        str = AdManager.checkAdIsRight(str1, str2);
      } else {
        str = baseResponse.getResponseBodyToString();
      } 
      try {
        JSONObject jSONObject = new JSONObject(str);
        // When requestErrorDoSomething returns true this method delivers nothing further itself.
        if (!CommonRequestM.requestErrorDoSomething(jSONObject, this.url, this.params, this.callback, this.requestCallBack, true, this.extra)) {
          boolean bool;
          int i = jSONObject.optInt("ret", -1);
          // A body without ret counts as success; {"ret":0} succeeds, {"ret":5,"msg":"x"} posts
          // error 5 with "x", and a non-numeric ret reads as -1 and also fails.
          if (jSONObject.has("ret") && i != 0) {
            bool = false;
          } else {
            bool = true;
          } 
          if (!bool) {
            CommonRequestM.delivery.postError(i, jSONObject.optString("msg", "网络请求失败"), this.callback);
          } else if (this.requestCallBack != null) {
            CommonRequestM.delivery.postSuccess(this.callback, this.requestCallBack.success(str), paramResponse.headers());
          } 
        } 
      } catch (Exception exception) {
        // A body that is not a JSON object still reaches requestCallBack and is delivered as
        // success, after the parse error is printed and logged.
        JoinPoint joinPoint = Factory.makeJP(printStackTracePoint, this, exception);
        try {
          exception.printStackTrace();
        } finally {
          LogAspect.getInstance().afterPrintStackTrace(joinPoint);
        } 
        CommonRequestM.delivery.postSuccess(this.callback, this.requestCallBack.success(str), paramResponse.headers());
      } 
      CommonRequestM.saveAbTestCookie(paramResponse);
    } catch (Exception exception) {
      // Errors from reading the body or from requestCallBack.success land here; the callback gets
      // the default error code with the exception message in debug builds or a fixed text
      // otherwise, and a fixed network-failure text when the message is empty.
      XmLogger2.log("SAMPLESDK", "response json str:" + str);
      if (!TextUtils.isEmpty(exception.getMessage())) {
        if (ConstantsOpenSdk.isDebug) {
          str = exception.getMessage();
        } else {
          str = "数据异常";
        } 
        CommonRequestM.delivery.postError(BaseCall.ERROR_CODE_DEFALUT, str, this.callback);
      } else {
        CommonRequestM.delivery.postError(BaseCall.ERROR_CODE_DEFALUT, "网络请求失败", this.callback);
      } 
    } 
  }
}
