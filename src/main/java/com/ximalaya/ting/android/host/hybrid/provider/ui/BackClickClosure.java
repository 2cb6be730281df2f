package com.ximalaya.ting.android.host.hybrid.provider.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the original back click body when the click aspect proceeds.
public class BackClickClosure extends AroundClosure {
  public BackClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] tmp) {
    Object[] state = this.state;
    // The state order must match the array built in BackClickListener.onClick: listener, view,
    // join point.
    BackClickListener.handleBackPress((BackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);

    return null;
  }
}
