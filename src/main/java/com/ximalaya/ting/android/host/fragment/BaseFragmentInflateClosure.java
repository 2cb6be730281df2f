/*
 * Resumes an intercepted inflate call on BaseFragment2 when AspectJ around advice proceeds: run
 * unpacks the captured state array and calls inflate_aroundBody0 with those values.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BaseFragmentInflateClosure extends AroundClosure {
  public BaseFragmentInflateClosure(Object[] state) {
      super(state);
  }

  @Override
  public Object run(Object[] args) {
      Object[] state = this.state;
      // The slots are fragment, inflater, boxed int, parent, boxed boolean and join point, in that
      // order. Conversions unboxes slots 2 and 4, so the array must be built in exactly this
      // order.
      return BaseFragment2.inflate_aroundBody0((BaseFragment2) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
  }
}
