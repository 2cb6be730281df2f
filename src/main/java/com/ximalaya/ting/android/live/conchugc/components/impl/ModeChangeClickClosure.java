/*
 * AspectJ around-closure: when the click advice proceeds, it unpacks the listener, view and join
 * point it was built with, and calls ModeChangeClickListener.performClick.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModeChangeClickClosure extends AroundClosure {
    public ModeChangeClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ModeChangeClickListener.performClick((ModeChangeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
