/*
 * Carries the listener, clicked view and join point in that array order, and when the aspect
 * proceeds calls FaceClickListener.handleFaceClick with them; run ignores its args and returns
 * null.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-closure running the woven click handler of ChatKeyboardLayout.FaceClickListener.
public class FaceClickClosure extends AroundClosure {
   public FaceClickClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ChatKeyboardLayout.FaceClickListener.handleFaceClick((ChatKeyboardLayout.FaceClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
