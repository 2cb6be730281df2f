/*
 * Around-closure holding the positive listener, the clicked view and the join point in its state
 * array. When run, it forwards them to TwoBtnPositiveClickListener.dispatchClick, ignores its own
 * arguments and returns null.
 */
package com.ximalaya.ting.android.live.common.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TwoBtnPositiveClickClosure extends AroundClosure{
  public TwoBtnPositiveClickClosure(Object[] state){ super(state); }

  @Override
  public Object run(Object[] args) {
    Object[] state = (Object[]) this.state;
    TwoBtnPositiveClickListener.dispatchClick((TwoBtnPositiveClickListener) state[0], (android.view.View) state[1], (JoinPoint) state[2]);
    return null;
  }

}
