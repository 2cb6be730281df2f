/*
 * Runs the no-content inflate for LayoutInflaterAspect. Its run ignores its arguments, unpacks
 * state as dialog, inflater, boxed resource id, root and join point, and unboxes the id before
 * calling inflateNoContent.
 */
package com.ximalaya.ting.android.live.common.view.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NoContentInflateClosure extends AroundClosure {
  public NoContentInflateClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    return LiveBaseStateDialog.inflateNoContent((LiveBaseStateDialog) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
  }
}
