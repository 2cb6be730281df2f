/*
 * AspectJ around-closure that, when run, sends the nickname click broadcast. It uses the span,
 * view and join point packed into its state array, in that order.
 */
package com.ximalaya.ting.android.live.common.view.chat.tag;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NicknameClickClosure extends AroundClosure {
   public NicknameClickClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      NicknameClickSpan.sendClickBroadcast((NicknameClickSpan)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
