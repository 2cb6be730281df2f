/*
 * Carries the listener, clicked view and join point in that array order; when the aspect proceeds,
 * run calls RightIconClickListener.handleRightIconClick and returns null, ignoring its args.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-closure running the woven click handler of ChatKeyboardLayout.RightIconClickListener.
public class RightIconClickClosure extends AroundClosure {
   public RightIconClickClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ChatKeyboardLayout.RightIconClickListener.handleRightIconClick((ChatKeyboardLayout.RightIconClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
