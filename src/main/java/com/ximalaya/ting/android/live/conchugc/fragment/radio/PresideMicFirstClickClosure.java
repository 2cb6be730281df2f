/*
 * Around-closure for the connect click: its state holds the listener, the clicked view and the
 * join point, and run passes them to the listener's static handleClick so the click body runs
 * inside the aspect's advice. It returns null because onClick is void.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import android.view.View;

import org.aspectj.lang.JoinPoint;

// Runs the woven click body with the captured listener, view and join point.
public class PresideMicFirstClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public PresideMicFirstClickClosure(final Object[] args) {
        super(args);
    }

    @Override
    public Object run(final Object[] args) {
        final Object[] state = this.state;
        final PresideMicFirstClickListener listener = (PresideMicFirstClickListener)state[0];
        final View view = (View)state[1];
        final JoinPoint joinPoint = (JoinPoint)state[2];
        PresideMicFirstClickListener.handleClick(listener, view, joinPoint);
        return null;
    }
}
