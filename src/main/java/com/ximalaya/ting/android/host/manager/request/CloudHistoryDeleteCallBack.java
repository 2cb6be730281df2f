/*
 * Extracts a numeric sync point from a response shaped like {"data":{"syncPoint":"123"}},
 * returning -1 whenever any level is missing, empty or unparsable. Parse failures are caught,
 * printed and reported to LogAspect rather than thrown, so callers always get a non-null Long.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class CloudHistoryDeleteCallBack
  implements CommonRequestM.IRequestCallBack<Long> {
  private static JoinPoint.StaticPart printStackTracePoint = null;
  final CommonRequestM commonRequestM;

  static {
    initJoinPoints();
  }

  CloudHistoryDeleteCallBack(CommonRequestM paramCommonRequestM) {
    this.commonRequestM = paramCommonRequestM;
  }

  // woven join point for the printStackTrace call
  private static void initJoinPoints() {
    Factory factory = new Factory("CommonRequestM.java", CloudHistoryDeleteCallBack.class);
    printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 6183);
  }
  
  @Override
  public Long success(String paramString) throws Exception {
    try {
      if (!TextUtils.isEmpty(paramString)) {
        // optString returns the nested object's JSON text, which is parsed again on the next step.
        paramString = (new JSONObject(paramString)).optString("data");
        if (!TextUtils.isEmpty(paramString)) {
          JSONObject jSONObject = new JSONObject(paramString);
          paramString = jSONObject.optString("syncPoint");
          // A non-numeric value such as "abc" throws NumberFormatException, which lands in the
          // catch and yields -1.
          if (!TextUtils.isEmpty(paramString))
            return Long.valueOf(Long.parseLong(paramString)); 
        } 
      } 
    } catch (Exception exception) {
      JoinPoint joinPoint = Factory.makeJP(printStackTracePoint, this, exception);
      try {
        exception.printStackTrace();
      } finally {
        // LogAspect is notified in finally so the logging hook runs even if printing the trace
        // fails.
        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
      }
    } 
    return Long.valueOf(-1L);
  }
}
