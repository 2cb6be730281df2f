/*
 * Holds a BottomMenuByTextDialog, a LayoutInflater, a boxed int, a ViewGroup and a join point.
 * When run, it returns the result of BottomMenuByTextDialog.inflateDialogView called with them in
 * that order.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CreateViewClosure extends AroundClosure {
  public CreateViewClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    return BottomMenuByTextDialog.inflateDialogView((BottomMenuByTextDialog)state[0],(LayoutInflater) state[1], Conversions.intValue(state[2]),(ViewGroup) state[3],(JoinPoint)state[4]);
  }
}
