package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;

import j.b.b.b.e_2;

final class ParseEmotionData implements CommonRequestM.IRequestCallBack<EmotionM> {
   private static JoinPoint.StaticPart tracePoint = null;

   ParseEmotionData() {
   }

   public EmotionM success(String json) throws Exception {
      try {
         EmotionM model = new EmotionM(json);
         return model;
      } catch (Exception e) {
         // A construction failure is logged and turned into null, so callers never see the
         // exception.
         JoinPoint point = e_2.a(tracePoint, this, e);

         try {
            e.printStackTrace();
         } finally {
            // This is in finally so the remote log hook runs even if printing the trace throws.
            LogAspect.getInstance().afterPrintStackTrace(point);
         }

         return null;
      }
   }

   // Builds the join point reported to the remote log when a stack trace is printed
   private static void initJoinPoints() {
      e_2 factory = new e_2("CommonRequestM.java", ParseEmotionData.class);
      tracePoint = factory.b("method-call", factory.b("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 6670);
   }

   static {
      initJoinPoints();
   }
}
