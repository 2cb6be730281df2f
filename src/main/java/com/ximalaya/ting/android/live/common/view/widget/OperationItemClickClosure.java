/*
 * Carries an OperationItemClickListener, the clicked View and the join point. When run, it calls
 * OperationItemClickListener.handleItemClick and returns null.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OperationItemClickClosure extends AroundClosure {
  public OperationItemClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    OperationItemClickListener.handleItemClick((OperationItemClickListener) state[0],(View) state[1],(JoinPoint)state[2]);
    return null;
  }
}
