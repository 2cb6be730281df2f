/*
 * AspectJ around-closure that replays a click on the switch listener. run ignores its argument and
 * calls onClickBody with the stored listener, view and join point.
 */
package com.ximalaya.ting.android.live.biz.followanchor;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OpenNotificationDialogFragment$1$AjcClosure1 extends AroundClosure
{
  public OpenNotificationDialogFragment$1$AjcClosure1(Object[] state)
  {
    super(state);
  }
  
  public Object run(Object[] args)
  {
    args = this.state;
    OpenNotificationDialogFragment$1.onClickBody((OpenNotificationDialogFragment$1)args[0], (View)args[1], (JoinPoint)args[2]);
    return null;
  }
}
