/*
 * Runs the main layout inflate from onCreate for LayoutInflaterAspect. Its run ignores its
 * arguments, unpacks state as dialog, inflater, boxed layout id, root and join point, and unboxes
 * the id before calling inflateOnCreate.
 */
package com.ximalaya.ting.android.live.common.view.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OnCreateInflateClosure extends AroundClosure {
  public OnCreateInflateClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    return LiveBaseStateDialog.inflateOnCreate((LiveBaseStateDialog) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
  }
}
