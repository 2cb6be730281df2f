/*
 * Holds the listener, the clicked view and the join point, in that order, for a
 * MistyRoseClickListener click. run ignores its argument, unpacks them by position, calls
 * selectMistyRose and returns null.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MistyRoseClickClosure extends AroundClosure {

   public MistyRoseClickClosure(Object[] objs) {
      super(objs);
   }

   public Object run(Object[] objs) {
      Object[] rx = (Object[]) this.state;
      MistyRoseClickListener.selectMistyRose((MistyRoseClickListener) rx[0], (View) rx[1], (JoinPoint) rx[2]);
      return null;
   }
}
