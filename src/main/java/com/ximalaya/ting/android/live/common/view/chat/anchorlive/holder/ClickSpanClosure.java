/*
 * Holds a ClickSpan, its clicked View and the JoinPoint in that order, and on run calls
 * ClickSpan.dispatchClick with them.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickSpanClosure extends AroundClosure {
     public ClickSpanClosure(Object[] state) {
         super(state);
     }

     @Override
     public Object run(Object[] args) {
         // The order span, view, join point must match the array that ClickSpan.onClick builds, or
         // the casts fail.
         Object[] state = this.state;
         AnchorLiveSpanItem.ClickSpan span = (AnchorLiveSpanItem.ClickSpan) state[0];
         View view = (View) state[1];
         JoinPoint point = (JoinPoint) state[2];
         AnchorLiveSpanItem.ClickSpan.dispatchClick(span, view, point);
         return null;
     }
}
