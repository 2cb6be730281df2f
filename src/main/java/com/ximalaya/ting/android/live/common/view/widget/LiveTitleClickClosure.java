package com.ximalaya.ting.android.live.common.view.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure. Its state is {layout, view, join point}, and run calls handleClick.
 */
public class LiveTitleClickClosure extends AroundClosure {
  public LiveTitleClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    LiveTitleLayout.handleClick((LiveTitleLayout) state[0],(View) state[1],(JoinPoint)state[2]);
    return null;
  }
}
