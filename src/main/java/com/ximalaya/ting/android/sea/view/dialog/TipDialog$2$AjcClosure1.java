/*
 * Closure that runs the close-button click body of TipDialog: it ignores the argument passed to
 * run and unpacks the listener, view and join point from the constructor's state array.
 */
package com.ximalaya.ting.android.sea.view.dialog;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class TipDialog$2$AjcClosure1
  extends AroundClosure
{
  public TipDialog$2$AjcClosure1(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    args = this.state;
    TipDialog$2.onClick_aroundBody0((TipDialog$2)args[0], (View)args[1], (JoinPoint)args[2]);
    return null;
  }
}
