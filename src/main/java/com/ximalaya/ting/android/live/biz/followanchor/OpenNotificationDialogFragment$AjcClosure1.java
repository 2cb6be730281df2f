/*
 * AspectJ around-closure for the fragment's own click handler. run ignores its argument and calls
 * OpenNotificationDialogFragment.onClickBody with the stored fragment, view and join point.
 */
package com.ximalaya.ting.android.live.biz.followanchor;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OpenNotificationDialogFragment$AjcClosure1
  extends AroundClosure
{
  public OpenNotificationDialogFragment$AjcClosure1(Object[] state)
  {
    super(state);
  }
  
  public Object run(Object[] args)
  {
    args = this.state;
    OpenNotificationDialogFragment.onClickBody((OpenNotificationDialogFragment)args[0], (View)args[1], (JoinPoint)args[2]);
    return null;
  }
}
