/*
 * Click listener for a BaseDynamicRecyclerAdapter whose clicks pass through two aspects. onClick
 * turns the static join-point descriptor built at class load into a runtime join point and reports
 * it to PluginAgent. It then gives LambdaViewClickAspectJ an AdapterClick1Closure holding the
 * listener, view and join point. performClick is reached only through that closure.
 */
package com.ximalaya.ting.android.main.common.adapter;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AdapterClick1Listener implements View.OnClickListener {
  final BaseDynamicRecyclerAdapter adapter;
  
  /**
   * Shared by all instances and set by initPointcuts in the static initializer, so it is ready
   * before the first onClick.
   */
  private static JoinPoint.StaticPart clickJoinPoint = null;
  
  static {
    initPointcuts();
  }
  
  AdapterClick1Listener(BaseDynamicRecyclerAdapter paramBaseDynamicRecyclerAdapter) {
    this.adapter = paramBaseDynamicRecyclerAdapter;
  }
  
  private static void initPointcuts() {
    Factory joinPointFactory = new Factory("BaseDynamicRecyclerAdapter.java", AdapterClick1Listener.class);
    clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.common.adapter.BaseDynamicRecyclerAdapter$1", "android.view.View", "v", "", "void"), 300);
  }
  
  static final void performClick(AdapterClick1Listener paramAdapterClick1Listener, View paramView, JoinPoint paramJoinPoint) {}
  
  @Override
  public void onClick(View paramView) {
    try {
      // Records this listener as both this and target, with the clicked view as the single
      // argument.
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, paramView);
      PluginAgent.aspectOf().onClick(joinPoint);
      LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
      // AdapterClick1Closure.run reads index 0 as the listener, 1 as the view and 2 as the join
      // point, so this order must hold.
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = this;
      arrayOfObject[1] = paramView;
      arrayOfObject[2] = joinPoint;
      lambdaViewClickAspectJ.onClick(new AdapterClick1Closure(arrayOfObject).linkClosureAndJoinPoint(69648));
      return;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }
  
  // Rethrows any throwable from the aspect without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
