/*
 * Resumes a second intercepted inflate call on BaseFragment2 when around advice proceeds, by
 * passing the captured state to inflate_aroundBody2.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BaseFragmentInflateClosure2 extends AroundClosure {
  public BaseFragmentInflateClosure2(Object[] state) {
      super(state);
  }

  @Override
  public Object run(Object[] args) {
      Object[] state = this.state;
      // This uses the same six-slot layout as the first inflate closure. Slot 2 is unboxed to int
      // and slot 4 to boolean; any other order fails the casts at run time.
      return BaseFragment2.inflate_aroundBody2((BaseFragment2) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
  }
}
