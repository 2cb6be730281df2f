/*
 * Click listener for the alert dialog's cancel view. onClick first reports the click to
 * PluginAgent. It then wraps itself, the clicked view and the join point in a CancelClickClosure
 * and passes that closure to LambdaViewClickAspectJ. The dialog's onCancelClicked is reached only
 * when the closure's run calls handleCancelClick.
 */
package com.ximalaya.ting.android.live.common.view.dialog;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelClickListener implements View.OnClickListener {

  final LiveCommonAlertDialog dialog;

  CancelClickListener(LiveCommonAlertDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Static description of the onClick execution. It is built once in the static initializer and
   * reused for every click's join point.
   */
  private static JoinPoint.StaticPart clickJoinPoint;

  static {
    initJoinPoints();
  }

  /**
   * Target of the closure. The join point is unused here, and the click is passed on to the owning
   * dialog's onCancelClicked.
   */
  static final void handleCancelClick(CancelClickListener listener, View v, JoinPoint jp) {
    listener.dialog.onCancelClicked(v);
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("LiveCommonAlertDialog.java", CancelClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.view.dialog.LiveCommonAlertDialog$3", "android.view.View", "v", "", "void"), 102);
  }

  @Override
  public void onClick(View v) {
    try {
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
      PluginAgent aspectObject = PluginAgent.aspectOf();
      aspectObject.onClick(joinPoint);
      LambdaViewClickAspectJ onClick = LambdaViewClickAspectJ.aspectOf();
      ProceedingJoinPoint closure = new CancelClickClosure(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648);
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
