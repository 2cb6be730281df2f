/*
 * Carries the arguments of a DefaultTitleView layout inflation so an around aspect can run it
 * later. run unpacks the owner view, the inflater, an int, the parent group and the join point,
 * and returns whatever DefaultTitleView.inflateView returns.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the original layout inflation when the surrounding aspect proceeds.
public class TitleViewLayoutClosure extends AroundClosure {
  public TitleViewLayoutClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] tmp) {
    Object[] state = this.state;
    // Index order is fixed: 0 owner, 1 inflater, 2 the boxed int, unboxed by Conversions.intValue,
    // 3 parent, 4 join point.
    return DefaultTitleView.inflateView((DefaultTitleView) state[0], (LayoutInflater) state[1], org.aspectj.runtime.internal.Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
  }
}
