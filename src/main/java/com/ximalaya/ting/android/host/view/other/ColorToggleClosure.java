/*
 * Holds the listener, view and join point captured at click time, so toggleColorMode can run when
 * the lambda-click aspect proceeds.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

// Around-advice closure that runs the click body of ColorToggleClickListener.
public class ColorToggleClosure extends AroundClosure {
  public ColorToggleClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    // Slot 0 must be the listener, slot 1 the view and slot 2 the join point.
    ColorToggleClickListener.toggleColorMode((ColorToggleClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
    return null;
  }
}
