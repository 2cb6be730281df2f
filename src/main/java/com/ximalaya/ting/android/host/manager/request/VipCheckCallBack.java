/*
 * Reads data.isVip from a JSON response and returns it as a Boolean, falling back to false on any
 * failure.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

final class VipCheckCallBack implements CommonRequestM.IRequestCallBack<Boolean> {
  private static JoinPoint.StaticPart printStackTracePoint = null;

  static {
    initJoinPoints();
  }

  VipCheckCallBack() {}

  // woven join point for the printStackTrace call
  private static void initJoinPoints() {
    Factory factory = new Factory("CommonRequestM.java", VipCheckCallBack.class);
    printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 2001);
  }
  
  @Override
  public Boolean success(String response) throws Exception {
    boolean defaultValue = false;
    try {
      // A missing "data" object makes optJSONObject return null and the call on it throw, so that
      // case, like malformed JSON, is printed, logged to LogAspect and answered with false; a
      // missing isVip also gives false.
      return Boolean.valueOf(new JSONObject(response).optJSONObject("data").optBoolean("isVip"));
    } catch (Exception e) {
      JoinPoint joinPoint = Factory.makeJP(printStackTracePoint, this, e);
      try {
        e.printStackTrace();
      } finally {
        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
      }
    } 
    return defaultValue;
  }
}
