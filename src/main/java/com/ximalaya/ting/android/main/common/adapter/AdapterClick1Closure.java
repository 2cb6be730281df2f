/*
 * Holds the listener, clicked view and join point in one array and, when the click aspect
 * proceeds, casts them back in that order for AdapterClick1Listener.performClick.
 */
package com.ximalaya.ting.android.main.common.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AdapterClick1Closure extends AroundClosure {
  public AdapterClick1Closure(Object[] args) {
    super(args);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject) {
    Object[] arrayOfObject = (Object[])this.state;
    AdapterClick1Listener.performClick((AdapterClick1Listener)arrayOfObject[0], (View)arrayOfObject[1], (JoinPoint)arrayOfObject[2]);
    return null;
  }
}
