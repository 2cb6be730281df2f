/*
 * Click listener for a grid password view that reports each click as an AspectJ join point to two
 * tracking aspects and sends the real work, showing the keyboard, through a closure. onClick
 * builds the join point and passes it to PluginAgent. It then hands LambdaViewClickAspectJ a
 * GridPasswordClickClosure, whose run calls handleClick.
 */
package com.ximalaya.ting.android.account.view;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GridPasswordClickListener implements View.OnClickListener {
   /**
    * Built once by the static initializer, before any click can arrive, and shared by every
    * instance.
    */
   private static JoinPoint.StaticPart ON_CLICK_POINT = null;
   final GridPasswordView gridView;

   static {
      initJoinPoints();
   }

   GridPasswordClickListener(GridPasswordView view) {
      this.gridView = view;
   }

   private static void initJoinPoints() {
      Factory factory = new Factory(
          "GridPasswordView.java",
          GridPasswordClickListener.class
      );
      ON_CLICK_POINT = factory.makeSJP(
          "method-execution",
          factory.makeMethodSig(
              "1",
              "onClick",
              "com.ximalaya.ting.android.account.view.GridPasswordView$2",
              "android.view.View",
              "v",
              "",
              "void"
          ),
          236
      );
   }

   @Override
   public void onClick(View v) {
      try {
         JoinPoint point = Factory.makeJP(ON_CLICK_POINT, this, this, v);
         PluginAgent.aspectOf().onClick(point);
         LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
         Object[] args = new Object[]{this, v, point};
         // The args order here must match the casts in GridPasswordClickClosure.run.
         aspect.onClick(new GridPasswordClickClosure(args).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   static final void handleClick(GridPasswordClickListener listener, View v, JoinPoint point) {
      listener.gridView.showKeyboard();
   }

   /**
    * Casting to the inferred type parameter lets a checked Throwable escape without being wrapped.
    * The RuntimeException return type lets callers write throw rethrow(...) where a throw is
    * needed.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
