package com.ximalaya.ting.android.host.hybrid.provider.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the original menu click body when the click aspect proceeds.
public class MenuClickClosure extends AroundClosure {
  public MenuClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] tmp) {
    Object[] state = this.state;
    // The state order must match the array built in MenuClickListener.onClick: listener, view,
    // join point.
    MenuClickListener.handleMenuClick((MenuClickListener) state[0], (View) state[1], (JoinPoint) state[2]);

    return null;
  }
}
