/*
 * Carries a left-button click as an AspectJ closure. Its run ignores its arguments, unpacks
 * listener, view and join point from state in that order, and calls handleLeftClick.
 */
package com.ximalaya.ting.android.live.common.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LeftClickClosure extends AroundClosure {
  public LeftClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    LeftClickListener.handleLeftClick((LeftClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
