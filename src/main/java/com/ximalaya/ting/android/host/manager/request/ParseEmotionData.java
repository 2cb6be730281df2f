/*
 * Parses the response body into an EmotionM, returning null rather than throwing when the EmotionM
 * constructor fails. A failure prints its stack trace and reports it to LogAspect with a static
 * join point built in the class initializer.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class ParseEmotionData implements CommonRequestM.IRequestCallBack<EmotionM> {
   private static JoinPoint.StaticPart tracePoint = null;

   ParseEmotionData() {
   }

   public EmotionM success(String json) throws Exception {
      try {
         EmotionM model = new EmotionM(json);
         return model;
      } catch (Exception e) {
         // The join point pairs the static call site with this instance as caller and the caught
         // exception as target of the printStackTrace call.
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
      Factory factory = new Factory("CommonRequestM.java", ParseEmotionData.class);
      tracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 6670);
   }

   static {
      initJoinPoints();
   }
}
