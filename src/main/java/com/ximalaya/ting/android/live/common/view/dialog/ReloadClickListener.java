/*
 * Click listener for the reload button in the error and no-content views. onClick builds a join
 * point for the click and reports it to PluginAgent. It then passes a DialogClickClosure holding
 * this listener, the view and the join point to LambdaViewClickAspectJ; onClick itself never calls
 * the dialog.
 */
package com.ximalaya.ting.android.live.common.view.dialog;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 重新加载点击事件
 */
class ReloadClickListener implements View.OnClickListener {

  /**
   * Dialog whose loadData runs again on reload. initReloadBtn sets it once for each inflated error
   * view.
   */
  final LiveBaseStateDialog dialog;

  ReloadClickListener(LiveBaseStateDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Static description of the onClick execution. It is built once in the static initializer and
   * reused for each click's join point.
   */
  private static JoinPoint.StaticPart clickJoinPoint;

  static {
    initJoinPoints();
  }

  /**
   * Reloads by calling loadData directly, without switching to STATE_LOADING first. The join point
   * is unused.
   */
  static final void handleReloadClick(ReloadClickListener listener, View v, JoinPoint jp) {
    listener.dialog.loadData();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("LiveBaseStateDialog.java", ReloadClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.view.dialog.LiveBaseStateDialog$1", "android.view.View", "v", "", "void"), 133);
  }

  @Override
  public void onClick(View v) {
    try {
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
      PluginAgent aspectObject = PluginAgent.aspectOf();
      aspectObject.onClick(joinPoint);
      LambdaViewClickAspectJ onClick = LambdaViewClickAspectJ.aspectOf();
      ProceedingJoinPoint closure = new DialogClickClosure(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648);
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
