/*
 * Closure that reads the listener, view and join point from state indices 0 to 2 and runs
 * PresideSeatClickListener.handlePresideSeatClick. It ignores the args passed to run and returns
 * null.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SeatClickClosure extends AroundClosure {
    public SeatClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PresideSeatClickListener listener = (PresideSeatClickListener)state[0];
        View view = (View)state[1];

        JoinPoint joinPoint = (JoinPoint)state[2];
        PresideSeatClickListener.handlePresideSeatClick(listener, view, joinPoint);
        return null;
    }
}
