/*
 * Parses the response body as a JSON array and returns its first element as a JSONObject. Any
 * failure is printed, reported to LogAspect and turned into a null result instead of an exception.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

final class FirstJsonObjectCallBack implements CommonRequestM.IRequestCallBack<JSONObject> {
  private static JoinPoint.StaticPart printStackTracePoint = null;
  
  FirstJsonObjectCallBack() {}
  
  static {
    initJoinPoints();
  }
  
  // woven join point for the printStackTrace call
  private static void initJoinPoints() {
    Factory factory = new Factory("CommonRequestM.java", FirstJsonObjectCallBack.class);
    printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 5101);
  }
  
  @Override
  public JSONObject success(String content) throws Exception {
    JSONObject jSONObject;
    try {
      JSONArray array = new JSONArray(content);
      // An empty array, or a first element that is not an object, makes getJSONObject throw, so
      // both [] and ["x"] end with a null result.
      jSONObject = array.getJSONObject(0);
    } catch (Exception exception) {
      JoinPoint joinPoint = Factory.makeJP(printStackTracePoint, this, exception);
      try {
        exception.printStackTrace();
      } finally {
        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
      } 
      jSONObject = null;
    } 
    return jSONObject;
  }
}
