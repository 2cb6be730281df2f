/*
 * Holds the listener, clicked view and join point in its state array, so run can call
 * GifSelectClickListener.handleClick with them and then return null.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GifSelectClickClosure extends AroundClosure {
  public GifSelectClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    GifSelectClickListener.handleClick(((GifSelectClickListener)state[0]),((View)state[1]),((JoinPoint)state[2]));
    return null;
  }
}
