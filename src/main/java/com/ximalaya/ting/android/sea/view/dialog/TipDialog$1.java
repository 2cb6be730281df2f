/*
 * Handles the ok image in TipDialog. onClick builds a join point from the static part prepared at
 * class load, reports it to PluginAgent, then passes a closure to LambdaViewClickAspectJ; the
 * closure's run method calls onClick_aroundBody0. That body dismisses the dialog first and then
 * calls onOk on the dialog's listener, if one is set.
 */
package com.ximalaya.ting.android.sea.view.dialog;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class TipDialog$1
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart ajc$tjp_0;
  final TipDialog dialog;
  
  /**
   * The static part must be ready before the first onClick builds a join point from it.
   */
  static
  {
    ajc$preClinit();
  }
  
  TipDialog$1(TipDialog dialog)
  {
    this.dialog = dialog;
  }
  
  private static void ajc$preClinit()
  {
    Factory factory = new Factory("TipDialog.java", TipDialog$1.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.view.dialog.TipDialog$1", "android.view.View", "v", "", "void"), 98);
  }
  
  static final void onClick_aroundBody0(TipDialog$1 listener, View view, JoinPoint joinPoint)
  {
    // The dialog is dismissed before the listener runs, so onOk sees it already closing.
    listener.dialog.dismiss();
    if (listener.dialog.mOnClickListener != null) {
      listener.dialog.mOnClickListener.onOk();
    }
  }
  
  @Override
  public void onClick(View view)
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      PluginAgent.aspectOf().onClick(joinPoint);
      LambdaViewClickAspectJ.aspectOf().onClick(new TipDialog$1$AjcClosure1(new Object[] { this, view, joinPoint }).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      // Rethrows checked throwables from the aspects without declaring them; the returned value is
      // never used because sneakyThrow always throws.
      throw sneakyThrow(throwable);
    }
  }
  
  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
  {
    throw (T) throwable;
  }
}
