/*
 * Around closure that lets the layout inflater aspect go ahead with AllResultFloatView's inflate.
 * Its state array, filled in createView, is unpacked by position into
 * AllResultFloatView.inflateLayout.
 */
package com.galnevex.kshdebug.tracecheck;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewInflateClosure extends AroundClosure {
  public ViewInflateClosure(Object[] paramArrayOfObject) {
    super(paramArrayOfObject);
  }

  @Override
  public Object run(Object[] paramArrayOfObject) {
    // Indexes 0 to 5 must match the array built in createView: page, inflater, boxed resource,
    // root, boxed flag, join point. The run argument is not used.
    Object[] arrayOfObject = this.state;
    return AllResultFloatView.inflateLayout((AllResultFloatView)arrayOfObject[0], (LayoutInflater)arrayOfObject[1], Conversions.intValue(arrayOfObject[2]), (ViewGroup)arrayOfObject[3], Conversions.booleanValue(arrayOfObject[4]), (JoinPoint)arrayOfObject[5]);
  }
}
