/*
 * Resumes a TitleBarHelper click when around advice proceeds, by calling
 * TitleBarHelperClickListener.handleClick with the captured listener, view and join point. It
 * returns null.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TitleBarHelperClickClosure extends AroundClosure {
  public TitleBarHelperClickClosure(Object[] state) {
      super(state);
  }

  @Override
  public Object run(Object[] args) {
      Object[] state = this.state;
      TitleBarHelperClickListener.handleClick((TitleBarHelperClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
      return null;
  }
}
