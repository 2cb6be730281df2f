/*
 * Deserializes the response body into a HotTagM with Gson, swallowing any parse failure so callers
 * receive null instead of an exception. Failures are printed and then reported to LogAspect with a
 * join point created once in the static initializer.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.data.model.emotion.HotTagM;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class ParseHotTags implements CommonRequestM.IRequestCallBack<HotTagM> {
   private static JoinPoint.StaticPart tracePoint = null;

   ParseHotTags() {
   }

   public HotTagM success(String json) throws Exception {
      try {
         // Gson exceptions are runtime exceptions, so the catch below covers malformed JSON as
         // well as mismatched types.
         HotTagM model = (HotTagM)(new Gson()).fromJson(json, HotTagM.class);
         return model;
      } catch (Exception e) {
         JoinPoint point = Factory.makeJP(tracePoint, this, e);

         try {
            e.printStackTrace();
         } finally {
            LogAspect.getInstance().afterPrintStackTrace(point);
         }

         return null;
      }
   }

   // Builds the join point reported to the remote log when a stack trace is printed
   private static void initJoinPoints() {
      Factory factory = new Factory("CommonRequestM.java", ParseHotTags.class);
      tracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 6611);
   }

   static {
      initJoinPoints();
   }
}
