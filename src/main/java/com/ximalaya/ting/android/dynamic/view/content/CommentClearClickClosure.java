/*
 * Holds the listener, clicked view and join point in its state array, so run can call
 * CommentClearClickListener.handleClick with them and then return null.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommentClearClickClosure extends AroundClosure {
  public CommentClearClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    CommentClearClickListener.handleClick(((CommentClearClickListener)state[0]),((View)state[1]),((JoinPoint)state[2]));
    return null;
  }
}
