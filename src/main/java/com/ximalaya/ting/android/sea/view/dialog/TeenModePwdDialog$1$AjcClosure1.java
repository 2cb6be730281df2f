/*
 * Closure that runs the forgot-password click body: it ignores the argument passed to run and
 * unpacks the listener, view and join point from the state array given to the constructor, in that
 * order.
 */
package com.ximalaya.ting.android.sea.view.dialog;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class TeenModePwdDialog$1$AjcClosure1
  extends AroundClosure
{
  public TeenModePwdDialog$1$AjcClosure1(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    args = this.state;
    TeenModePwdDialog$1.onClick_aroundBody0((TeenModePwdDialog$1)args[0], (View)args[1], (JoinPoint)args[2]);
    return null;
  }
}
