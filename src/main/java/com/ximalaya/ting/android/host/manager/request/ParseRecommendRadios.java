/*
 * Reads a list of RadioRecommentLiveModel from the data field when ret is 0, and returns null for
 * any other ret or any failure. Exceptions are not rethrown: they are printed and reported to
 * LogAspect through a join point built once when the class loads.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.model.live.RadioRecommentLiveModel;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;

import org.aspectj.runtime.reflect.Factory;

final class ParseRecommendRadios implements CommonRequestM.IRequestCallBack<List<RadioRecommentLiveModel>> {
   private static JoinPoint.StaticPart tracePoint = null;

   ParseRecommendRadios() {
   }

   public List<RadioRecommentLiveModel> success(String json) throws Exception {
      try {
         JSONObject jsonObject = new JSONObject(json);
         // A missing ret reads as 0, so a body without ret still has its data parsed.
         if(jsonObject.optInt("ret") == 0) {
            String data = jsonObject.optString("data");
            // The type token keeps the element type, which Gson needs to build a typed list rather
            // than one of raw maps.
            List<RadioRecommentLiveModel> list = (List)(new Gson()).fromJson(data.toString(), (new RadioRecommendTypeToken()).getType());
            return list;
         }
      } catch (Exception e) {
         JoinPoint point = Factory.makeJP(tracePoint, this, e);

         try {
            e.printStackTrace();
         } finally {
            LogAspect.getInstance().afterPrintStackTrace(point);
         }

         return null;
      }

      return null;
   }

   // Builds the join point reported to the remote log when a stack trace is printed
   private static void initJoinPoints() {
      Factory factory = new Factory("CommonRequestM.java", ParseRecommendRadios.class);
      tracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 2629);
   }

   static {
      initJoinPoints();
   }
}
