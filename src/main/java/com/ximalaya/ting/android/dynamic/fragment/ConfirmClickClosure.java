/*
 * Carries the confirm click's work into the click aspect. run ignores its own argument, unpacks
 * the state array that ConfirmClickListener.onClick built (listener, clicked view, join point, in
 * that order), passes them to saveSelectedColor and returns null.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConfirmClickClosure extends AroundClosure {

   public ConfirmClickClosure(Object[] objs) {
      super(objs);
   }

   public Object run(Object[] objs) {
      Object[] rx = (Object[]) this.state;
      ConfirmClickListener.saveSelectedColor((ConfirmClickListener) rx[0], (View) rx[1], (JoinPoint) rx[2]);
      return null;
   }
}
