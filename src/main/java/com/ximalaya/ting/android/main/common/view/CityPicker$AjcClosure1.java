/*
 * AspectJ around-closure whose state array carries the dialog, the clicked view and the join
 * point; run unpacks them into CityPicker.onClick_aroundBody0 and returns null.
 */
package com.ximalaya.ting.android.main.common.view;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class CityPicker$AjcClosure1 extends AroundClosure {
   public CityPicker$AjcClosure1(Object[] dm) {
      super(dm);
   }

   @Override
   public Object run(Object[] dm) {
      Object[] state = this.state;
      Object[] ajc$this$dispatchState = state;
      CityPicker ajc$this$ = (CityPicker) ajc$this$dispatchState[0];
      View v = (View) ajc$this$dispatchState[1];
      CityPicker.onClick_aroundBody0(ajc$this$, v, (JoinPoint) this.state[2]);
      return null;
   }
}
