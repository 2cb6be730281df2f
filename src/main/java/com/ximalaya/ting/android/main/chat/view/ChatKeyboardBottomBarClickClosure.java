/*
 * An AspectJ around-closure: its state array holds the listener, the clicked view and the join
 * point, in that order, and run passes all three to BottomBarClickListener.trackInputClick and
 * returns null.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatKeyboardBottomBarClickClosure extends AroundClosure {
    public ChatKeyboardBottomBarClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] envState) {
        Object[] state = this.state;
        BottomBarClickListener listener = (BottomBarClickListener) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        BottomBarClickListener.trackInputClick(listener, view, joinPoint);
        return null;
    }
}
