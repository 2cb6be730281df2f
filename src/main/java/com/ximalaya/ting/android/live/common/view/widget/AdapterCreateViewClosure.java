/*
 * Carries the arguments for inflating one menu item view inside an AspectJ around closure. When
 * the closure is run, they are passed to BottomMenuByTextDialog.MenuAdapter.inflateItemView and
 * its result is returned.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AdapterCreateViewClosure extends AroundClosure {
  public AdapterCreateViewClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Slots are read by position, so this order must match the order in which the state array was
    // packed. Slots 2 and 4 hold boxed values, which Conversions unboxes to int and boolean.
    return BottomMenuByTextDialog.MenuAdapter.inflateItemView((BottomMenuByTextDialog.MenuAdapter)state[0],(LayoutInflater) state[1], Conversions.intValue(state[2]),(ViewGroup) state[3], Conversions.booleanValue(state[4]),(JoinPoint)state[5]);
  }
}
