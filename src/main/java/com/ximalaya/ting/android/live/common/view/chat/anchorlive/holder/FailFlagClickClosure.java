/*
 * Holds a FailFlagClickListener, the clicked View and the JoinPoint in that order, and on run
 * calls its dispatchClick.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FailFlagClickClosure extends AroundClosure {
     public FailFlagClickClosure(Object[] state) {
         super(state);
     }

     @Override
     public Object run(Object[] args) {
         // The order listener, view, join point must match the array that
         // FailFlagClickListener.onClick builds, or the casts fail.
         Object[] state = this.state;
         FailFlagClickListener listener = (FailFlagClickListener) state[0];
         View view = (View) state[1];
         JoinPoint point = (JoinPoint) state[2];
         FailFlagClickListener.dispatchClick(listener, view, point);
         return null;
     }
}
