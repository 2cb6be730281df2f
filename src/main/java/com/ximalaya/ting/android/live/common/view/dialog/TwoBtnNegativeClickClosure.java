/*
 * Around-closure holding the negative listener, the clicked view and the join point in its state
 * array. When run, it forwards them to TwoBtnNegativeClickListener.dispatchClick, ignores its own
 * arguments and returns null.
 */
package com.ximalaya.ting.android.live.common.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TwoBtnNegativeClickClosure extends AroundClosure{
  public TwoBtnNegativeClickClosure(Object[] state){ super(state); }

  @Override
  public Object run(Object[] args) {
    Object[] state = (Object[]) this.state;
    TwoBtnNegativeClickListener.dispatchClick((TwoBtnNegativeClickListener) state[0], (android.view.View) state[1], (JoinPoint) state[2]);
    return null;
  }

}
