/*
 * Carries the click listener, view and JoinPoint for the click aspect and calls
 * DevOptionsClickListener.showDevOptions with them when run.
 */
package com.ximalaya.ting.android.reactnative.fragment.debug;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
   public OnClickClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) {
      // The slots must match the order built in DevOptionsClickListener.onClick: listener, then
      // view, then JoinPoint.
      Object[] closureState = this.state;
      DevOptionsClickListener listener = (DevOptionsClickListener)closureState[0];
      View view = (View)closureState[1];
      JoinPoint joinPoint = (JoinPoint)closureState[2];
      DevOptionsClickListener.showDevOptions(listener, view, joinPoint);
      return null;
   }
}
