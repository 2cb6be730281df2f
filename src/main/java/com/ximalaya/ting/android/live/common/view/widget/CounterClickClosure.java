/*
 * Holds the CounterTextView, the clicked View and the join point of a click. When run, it calls
 * CounterTextView.dispatchClick with them and returns null.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CounterClickClosure extends AroundClosure {
  public CounterClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    CounterTextView.dispatchClick((CounterTextView) state[0],(View) state[1],(JoinPoint)state[2]);
    return null;
  }
}
