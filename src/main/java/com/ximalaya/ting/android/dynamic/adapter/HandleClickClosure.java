/*
 * Closure that ImageClickListener hands to LambdaViewClickAspectJ; when run, it unpacks the
 * listener, view and join point it was built with and calls ImageClickListener.handleClick.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HandleClickClosure extends AroundClosure {
   public HandleClickClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object       run(Object[] args) {
      // The order of the state array must match the array built in ImageClickListener.onClick; any
      // other order fails these casts with ClassCastException.
      Object[] state = this.state;
      ImageClickListener listener = (ImageClickListener) state[0];
      android.view.View v = (android.view.View) state[1];
      JoinPoint thisJoinPoint = (JoinPoint) state[2];
      ImageClickListener.handleClick(listener, v, thisJoinPoint);
      return null;
   }
}
