/*
 * Handles a click on one tab title. It first reports the click as a join point to the tracing
 * aspect. It then wraps the page switch in a TabClickClosure and passes that to the view-click
 * aspect; the closure's run is what moves the pager to this listener's position.
 */
package com.ximalaya.ting.android.host.common.pay.ui.deal;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TabClickListener implements View.OnClickListener {

  /**
   * Built once in the static initializer and shared by every instance; each click makes a fresh
   * join point from it.
   */
  private static JoinPoint.StaticPart clickJoinPoint = null;
  final DealNavigatorAdapter owner;
  final int position;

  private static void initJoinPoints() {
    Factory factory = new Factory("LiveDealRecordMainFragment.java", TabClickListener.class);
    clickJoinPoint = factory
        .makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
            "com.ximalaya.ting.android.host.common.pay.ui.deal.LiveDealRecordMainFragment$3$1",
            "android.view.View", "v", "", "void"), 132);
  }

  static {
    initJoinPoints();
  }

  TabClickListener(DealNavigatorAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    try {
      // The join point records this listener as both this and target, and the clicked view as the
      // argument.
      JoinPoint p = Factory.makeJP(clickJoinPoint, this, this, v);
      PluginAgent.aspectOf().onClick(p);
      LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
      Object[] closureState = {this, v, p};
      clickAspect.onClick(new TabClickClosure(closureState).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      // Any throwable from the aspects passes through unchanged, checked ones included, because
      // onClick cannot declare them.
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Only the listener's position is used. The view and join point are accepted so that the
   * closure's call matches this signature.
   */
  static final void selectTab(TabClickListener listener, View v, JoinPoint joinPoint) {
    // Reaches the fragment's pager through the owning navigator adapter.
    listener.owner.fragment.viewPager.setCurrentItem(listener.position);
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
