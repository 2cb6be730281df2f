/*
 * Closure that reads the container, view and join point from state indices 0 to 2 and runs
 * UGCSeatContainer.handleSeatClick. It ignores the args passed to run and returns null.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SeatContainerClickClosure extends AroundClosure {
    public SeatContainerClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UGCSeatContainer container = (UGCSeatContainer) state[0];
        View v = (View) state[1];

        JoinPoint joinPoint = (JoinPoint) state[2];
        UGCSeatContainer.handleSeatClick(container, v, joinPoint);
        return null;
    }
}
