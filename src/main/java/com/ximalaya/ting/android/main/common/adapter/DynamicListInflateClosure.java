/*
 * Carries the arguments of a DynamicListAdapter layout inflation and, when run, passes them to
 * DynamicListAdapter.inflateLayout, returning its result to the aspect that proceeds.
 */
package com.ximalaya.ting.android.main.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DynamicListInflateClosure extends AroundClosure {
  public DynamicListInflateClosure(Object[] paramArrayOfObject) {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject) {
    Object[] arrayOfObject = (Object[])this.state;
    // Slot 2 holds a boxed int unwrapped by Conversions.intValue; all five slots must stay in this
    // order.
    return DynamicListAdapter.inflateLayout((DynamicListAdapter)arrayOfObject[0], (LayoutInflater)arrayOfObject[1], Conversions.intValue(arrayOfObject[2]), (ViewGroup)arrayOfObject[3], (JoinPoint)arrayOfObject[4]);
  }
}
