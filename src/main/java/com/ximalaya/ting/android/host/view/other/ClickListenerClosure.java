/*
 * Lets around advice resume a click later: run passes the stored listener, view and join point to
 * the static click body in EmotionSendClickListener.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

// Around-advice closure that runs the click body of EmotionSendClickListener.
public class ClickListenerClosure extends AroundClosure
{
  public ClickListenerClosure(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }

  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    // The state slots are read by position, so the constructor's array must hold exactly this
    // order.
    EmotionSendClickListener.handleClick((EmotionSendClickListener)this.state[0], (View)this.state[1], (JoinPoint)this.state[2]);
    return null;
  }
}
