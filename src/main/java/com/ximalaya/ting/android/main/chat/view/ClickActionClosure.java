/*
 * Carries the listener, clicked view and join point of an advised click, in that order, and calls
 * SearchResultClickListener.onClickBody with them; run ignores its args and returns null.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-closure running the woven click handler of SearchResultClickListener.
public class ClickActionClosure extends AroundClosure {
   public ClickActionClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      SearchResultClickListener.onClickBody((SearchResultClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
