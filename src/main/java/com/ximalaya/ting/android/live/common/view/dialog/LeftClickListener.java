/*
 * Click listener for the alert dialog's left button. onClick reports the click to PluginAgent,
 * then hands a LeftClickClosure holding this listener, the view and the join point to
 * LambdaViewClickAspectJ. The dialog is dismissed only when that closure's run calls
 * handleLeftClick.
 */
package com.ximalaya.ting.android.live.common.view.dialog;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LeftClickListener implements View.OnClickListener {

  final LiveCommonAlertDialog dialog;

  LeftClickListener(LiveCommonAlertDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Static description of the onClick execution. It is created once in the static initializer and
   * shared by every click's join point.
   */
  private static JoinPoint.StaticPart clickJoinPoint;

  static {
    initJoinPoints();
  }

  /**
   * Closure target. The left button calls dismiss directly and never goes through onCancelClicked,
   * so subclass overrides of that method do not change it.
   */
  static final void handleLeftClick(LeftClickListener listener, View v, JoinPoint jp) {
    listener.dialog.dismiss();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("LiveCommonAlertDialog.java", LeftClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.view.dialog.LiveCommonAlertDialog$2", "android.view.View", "v", "", "void"), 93);
  }

  @Override
  public void onClick(View v) {
    try {
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
      PluginAgent aspectObject = PluginAgent.aspectOf();
      aspectObject.onClick(joinPoint);
      LambdaViewClickAspectJ onClick = LambdaViewClickAspectJ.aspectOf();
      ProceedingJoinPoint closure = new LeftClickClosure(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648);
      onClick.onClick(closure);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // 将受检异常原样抛出
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
